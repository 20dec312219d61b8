package unnamed;

/**
 * Type of DebuggerView's refresh settings field; the view creates none.
 */
public class RefreshGroup {
}
