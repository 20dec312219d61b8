/*
 * Fixed binary layout of a debug command: two unsigned 32-bit fields, the code first and then the
 * parameter, which Struct.write puts on a stream.
 */
package unnamed;

import javolution.io.Struct;

public class DebugCmd extends Struct {

	public final Unsigned32 cmdCode = new Unsigned32();
	public final Unsigned32 cmdPara = new Unsigned32();
	
}
