/*
 * Bridges the device reboot log listener to managed code. Its start, failure and success callbacks
 * go straight to native methods that were registered with the Mono runtime when the class loaded.
 * The success callback carries a string result, and the other two carry no data. Each instance is
 * bound to its managed peer at construction.
 */
package mono.com.ido.ble.firmware.log;

public class ICollectDeviceRebootLogListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.vallelia.ble.firmware.log.ICollectDeviceRebootLogListener
{

	public static final String __md_methods;
	static {
		// Only the success entry declares a parameter, a java.lang.String in its JNI signature.
		// The other two are declared ()V.
		__md_methods = 
			"n_onFailed:()V:GetOnFailedHandler:Com.Ido.Ble.Firmware.Log.ICollectDeviceRebootLogListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onStart:()V:GetOnStartHandler:Com.Ido.Ble.Firmware.Log.ICollectDeviceRebootLogListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onSuccess:(Ljava/lang/String;)V:GetOnSuccess_Ljava_lang_String_Handler:Com.Ido.Ble.Firmware.Log.ICollectDeviceRebootLogListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"";
		mono.android.Runtime.register ("Com.Ido.Ble.Firmware.Log.ICollectDeviceRebootLogListenerImplementor, SPMSHealthcareBinding_Android_iHealth", ICollectDeviceRebootLogListenerImplementor.class, __md_methods);
	}


	public ICollectDeviceRebootLogListenerImplementor ()
	{
		super ();
		// A subclass instance skips this activation, so only a direct instance is bound to this
		// managed type here.
		if (getClass () == ICollectDeviceRebootLogListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Ido.Ble.Firmware.Log.ICollectDeviceRebootLogListenerImplementor, SPMSHealthcareBinding_Android_iHealth", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onFailed ()
	{
		n_onFailed ();
	}

	private native void n_onFailed ();


	@Override
	public void onStart ()
	{
		n_onStart ();
	}

	private native void n_onStart ();


	@Override
	public void onSuccess (java.lang.String p0)
	{
		// The string result is forwarded as is, so null or empty text reaches the managed handler
		// unchanged.
		n_onSuccess (p0);
	}

	private native void n_onSuccess (java.lang.String p0);

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// References only accumulate until the managed side clears them, and a duplicate object is
		// added again rather than ignored.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
