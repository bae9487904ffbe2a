/*
 * Forwards a custom alert click, given as the dialog and the clicked view, from Java to managed
 * code. onClick calls a native method that the Mono runtime binds from the single-entry table
 * registered when the class loads. The constructor links each new instance to a managed peer. The
 * reference list holds objects for managed code until they are cleared.
 */
package mono.com.velveria.pclinklibrary.interfaces;

public class CustomAlertOnClickListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velveria.pclinklibrary.interfaces.CustomAlertOnClickListener
{
	public static final String __md_methods;
	static {
		// A single entry, with a JNI signature that takes a Dialog and a View and returns void; a
		// new listener method would need its own line here.
		__md_methods = 
			"n_onClick:(Landroid/app/Dialog;Landroid/view/View;)V:GetOnClick_Landroid_app_Dialog_Landroid_view_View_Handler:Com.Velveria.Pclinklibrary.Interfaces.ICustomAlertOnClickListenerInvoker, SPMSHealthcareBinding_Android_PCLink\n" +
			"";
		mono.android.Runtime.register ("Com.Velveria.Pclinklibrary.Interfaces.ICustomAlertOnClickListenerImplementor, SPMSHealthcareBinding_Android_PCLink", CustomAlertOnClickListenerImplementor.class, __md_methods);
	}


	public CustomAlertOnClickListenerImplementor ()
	{
		super ();
		// A subclass instance skips this activation, because the check compares against this exact
		// class.
		if (getClass () == CustomAlertOnClickListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velveria.Pclinklibrary.Interfaces.ICustomAlertOnClickListenerImplementor, SPMSHealthcareBinding_Android_PCLink", "", this, new java.lang.Object[] {  });
	}

	private native void n_onClick (android.app.Dialog p0, android.view.View p1);

	public void onClick (android.app.Dialog p0, android.view.View p1)
	{
		n_onClick (p0, p1);
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// The list exists only after the first add; a clear before that does nothing.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
