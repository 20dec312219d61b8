package unnamed;

/**
 * Type of DebuggerView's stream recording settings field; the view creates none.
 */
public class StreamSettingGroup {
}
