/*
 * Three constants naming kinds of information; their ordinals 0 to 2 follow declaration order.
 */
package unnamed;

public enum InfoType {
	DebugInfo,
	ProcInfo, 
	StreamInfo;
}
