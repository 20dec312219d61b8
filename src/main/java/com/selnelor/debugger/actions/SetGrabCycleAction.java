/*
 * Asks the user for the period, in milliseconds, at which process information is grabbed, and
 * stores it on DebugManager. It needs a telnet connection to be active. A valid number is saved as
 * the cycle, and cancelling the dialog sets the cycle to 0.
 */
package com.selnelor.debugger.actions;

import com.selnelor.debugger.views.DebuggerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.soyatec.connector.api.IConnection;
import org.soyatec.connector.api.telnet.TelnetConnection;
import org.soyatec.connector.manager.ConnectionManager;

import unnamed.DebugManager;
import unnamed.Messages;

public class SetGrabCycleAction extends BaseActionDelegate implements IWorkbenchWindowActionDelegate
{
	private IViewPart view;
	private int grabCycle;
	/**
	 * Allows only ASCII digits; the empty string also matches, so validateInput checks for it
	 * first.
	 */
	private Pattern numberPattern=Pattern.compile("^[0-9]*$");
	
	@Override
	public void run(IAction action) 
	{
		view = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView("com.selnelor.debugger.views.DebuggerView");
		if(view != null && view instanceof DebuggerView)
		{
			IConnection<?> activeConnection = ConnectionManager.INSTANCE.getActiveConnection();
			
			// Without an active telnet connection the user is warned and no dialog is shown.
			if(!(activeConnection instanceof TelnetConnection))
			{
				MessageDialog.openWarning(view.getViewSite().getShell(), 
						Messages.Information, 
						Messages.Please_open_telnet);
				return;
			}
			
			//打开文本输入框
			InputDialog inputDialog = new InputDialog(Display.getDefault().getActiveShell(),"设置抓取Proc信息周期","设置抓取周期（ms）:" ,"",null);
			String inputValue =null;

			int open = inputDialog.open();

			if (open==IDialogConstants.OK_ID) {
				inputValue = inputDialog.getValue();
				boolean bool=validateInput(inputValue);
				if(!bool){
					return;
				}
				//获取循环次数文本框内容
				grabCycle = Integer.valueOf(inputValue);
				
				DebugManager.INSTANCE.setCycle(grabCycle);
			}
			else if(open == IDialogConstants.CANCEL_ID)
			{
				// Cancelling is not a no-op: it stores 0 as the cycle.
				grabCycle =0;
				
				DebugManager.INSTANCE.setCycle(grabCycle);
			}
		}
		
	}
	
	/**
	 * Rejects empty, non-numeric or too-long input and shows a message for each case.
	 * Integer.MAX_VALUE has 10 digits, so "999999999" passes but "1234567890" is rejected, even
	 * though it fits in an int.
	 */
	private boolean validateInput(String inputValue) {
		if(inputValue==null||inputValue.equals("")||inputValue.length()==0){
			MessageDialog.openInformation(Display.getDefault().getActiveShell(), 
					"信息", 
					"循环次数不能为空");
			return false;
		}
		
		Matcher matcher=numberPattern.matcher(inputValue);
		if(!matcher.matches()){
			MessageDialog.openInformation(Display.getDefault().getActiveShell(), 
					"信息", 
					"请输入数字");
			return false;
		}
		if(inputValue.length() >= String.valueOf(Integer.MAX_VALUE).length()){
			MessageDialog.openInformation(Display.getDefault().getActiveShell(), 
					Messages.Information, 
					Messages.PleaseEnterIntNumbers);
			return false;
		}
		return true;
	}

}
