/*
 * Lets managed .NET code receive log messages through a Java log listener. Each onLog call goes
 * straight to a private native method, and the Mono runtime binds that method when the static
 * initializer registers this class. A reference list keeps the objects that managed code hands
 * over reachable.
 */
package mono.com.ido.ble.logs;

public class LogTool_LogListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.vallelia.ble.logs.LogTool.LogListener
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onLog:(Ljava/lang/String;)V:GetOnLog_Ljava_lang_String_Handler:Com.Ido.Ble.Logs.LogTool/ILogListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"";
		mono.android.Runtime.register ("Com.Ido.Ble.Logs.LogTool+ILogListenerImplementor, SPMSHealthcareBinding_Android_iHealth", LogTool_LogListenerImplementor.class, __md_methods);
	}


	public LogTool_LogListenerImplementor ()
	{
		super ();
		// The exact-class check means an instance of a subclass does not activate this managed
		// implementor type from here.
		if (getClass () == LogTool_LogListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Ido.Ble.Logs.LogTool+ILogListenerImplementor, SPMSHealthcareBinding_Android_iHealth", "", this, new java.lang.Object[] {  });
	}


	public void onLog (java.lang.String p0)
	{
		n_onLog (p0);
	}

	private native void n_onLog (java.lang.String p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Duplicates are kept, and nothing is removed until monodroidClearReferences runs.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
