/*
 * Gives managed Mono for Android code a Java object it can pass wherever a firmware version-check
 * listener is expected. The static block registers three native callbacks with the Mono runtime
 * once, when the class loads. Construction then binds the instance to its managed peer. Each
 * interface method forwards straight to its native counterpart, so the managed handler decides
 * what happens on a failed check, on a newer version or on no new version. The reference list
 * holds Java objects the managed side asks to keep reachable.
 */
package mono.com.ido.ble.dfu.firmware;

public class FirmwareListener_ICheckNewVersionListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.vallelia.ble.dfu.firmware.FirmwareListener.ICheckNewVersionListener
{

	public static final String __md_methods;
	static {
		// Each newline-ended entry pairs a native method name and its JNI signature with the
		// managed handler getter and the managed type that implements it. The closing empty string
		// only ends the concatenation.
		__md_methods = 
			"n_onCheckFailed:()V:GetOnCheckFailedHandler:Com.Ido.Ble.Dfu.Firmware.FirmwareListener/ICheckNewVersionListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onHasNewVersion:(Lcom/vallelia/ble/dfu/firmware/CheckNewVersionResponse$NewVersionInfo;)V:GetOnHasNewVersion_Lcom_vallelia_ble_dfu_firmware_CheckNewVersionResponse_NewVersionInfo_Handler:Com.Ido.Ble.Dfu.Firmware.FirmwareListener/ICheckNewVersionListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onNoNewVersion:()V:GetOnNoNewVersionHandler:Com.Ido.Ble.Dfu.Firmware.FirmwareListener/ICheckNewVersionListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"";
		// Registration has to finish before any callback runs, and the static initializer
		// guarantees this because it runs before the first instance exists.
		mono.android.Runtime.register ("Com.Ido.Ble.Dfu.Firmware.FirmwareListener+ICheckNewVersionListenerImplementor, SPMSHealthcareBinding_Android_iHealth", FirmwareListener_ICheckNewVersionListenerImplementor.class, __md_methods);
	}


	public FirmwareListener_ICheckNewVersionListenerImplementor ()
	{
		super ();
		// Activation runs only for an exact instance of this class, so a Java subclass is not
		// bound to this managed type by this constructor.
		if (getClass () == FirmwareListener_ICheckNewVersionListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Ido.Ble.Dfu.Firmware.FirmwareListener+ICheckNewVersionListenerImplementor, SPMSHealthcareBinding_Android_iHealth", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onCheckFailed ()
	{
		n_onCheckFailed ();
	}

	private native void n_onCheckFailed ();


	@Override
	public void onHasNewVersion (com.vallelia.ble.dfu.firmware.CheckNewVersionResponse.NewVersionInfo p0)
	{
		// The version info is passed through without a null check, so the managed handler receives
		// exactly what the caller supplied.
		n_onHasNewVersion (p0);
	}

	private native void n_onHasNewVersion (com.vallelia.ble.dfu.firmware.CheckNewVersionResponse.NewVersionInfo p0);


	@Override
	public void onNoNewVersion ()
	{
		n_onNoNewVersion ();
	}

	private native void n_onNoNewVersion ();

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created only on the first added reference, so peers that never get one
		// allocate nothing.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
