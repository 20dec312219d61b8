/*
 * Binds one string field to the plug-in's preference store under MSP_DEBUG_PATH_KEY. The field
 * editor loads the stored value when the page opens and writes it back on OK.
 */
package com.selnelor.debugger.preference;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

import unnamed.Messages;

/**
 * The preference page: where msp_debug lies on the board, read by TelnetManager when it starts
 * and stops msp_debug.
 */
public class HiDebuggerPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public HiDebuggerPreferencePage() {
		super(GRID);
		// The store is set here because the field editors take their store from the page when they
		// are added.
		setPreferenceStore(HiDebuggerPreferences.getPreferenceStore());
		setDescription(Messages.PerferenceSetMspDebugPath);
	}

	@Override
	protected void createFieldEditors() {
		addField(new StringFieldEditor(HiDebuggerPreferences.MSP_DEBUG_PATH_KEY, Messages.PerferencePath,
				getFieldEditorParent()));
		// A plain label, not a field editor, so it shows the example and stores nothing.
		new Label(getFieldEditorParent(), 0).setText(Messages.PerferenceExamplePath);
	}

	public void init(IWorkbench workbench) {
	}
}
