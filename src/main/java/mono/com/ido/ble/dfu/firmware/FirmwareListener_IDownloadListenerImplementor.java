/*
 * Lets managed code act as a firmware download listener by forwarding start, progress, success and
 * failure callbacks into native methods that the Mono runtime binds to managed handlers. The class
 * registers those four methods when it loads, and each constructed instance is activated as its
 * managed peer. No callback keeps any state of its own. The only Java-side state is the list of
 * objects the managed peer wants kept alive.
 */
package mono.com.ido.ble.dfu.firmware;

public class FirmwareListener_IDownloadListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.vallelia.ble.dfu.firmware.FirmwareListener.IDownloadListener
{

	public static final String __md_methods;
	static {
		// The entry order here does not bind calls to methods, because each entry names its own
		// JNI signature, such as (I)V for the int progress value.
		__md_methods = 
			"n_onFailed:()V:GetOnFailedHandler:Com.Ido.Ble.Dfu.Firmware.FirmwareListener/IDownloadListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onProgress:(I)V:GetOnProgress_IHandler:Com.Ido.Ble.Dfu.Firmware.FirmwareListener/IDownloadListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onStart:()V:GetOnStartHandler:Com.Ido.Ble.Dfu.Firmware.FirmwareListener/IDownloadListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onSuccess:()V:GetOnSuccessHandler:Com.Ido.Ble.Dfu.Firmware.FirmwareListener/IDownloadListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"";
		mono.android.Runtime.register ("Com.Ido.Ble.Dfu.Firmware.FirmwareListener+IDownloadListenerImplementor, SPMSHealthcareBinding_Android_iHealth", FirmwareListener_IDownloadListenerImplementor.class, __md_methods);
	}


	public FirmwareListener_IDownloadListenerImplementor ()
	{
		super ();
		// The type check keeps subclasses from being activated as this managed type by this
		// constructor.
		if (getClass () == FirmwareListener_IDownloadListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Ido.Ble.Dfu.Firmware.FirmwareListener+IDownloadListenerImplementor, SPMSHealthcareBinding_Android_iHealth", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onFailed ()
	{
		n_onFailed ();
	}

	private native void n_onFailed ();


	@Override
	public void onProgress (int p0)
	{
		// The progress value is forwarded unchanged, with no range check here, so any int the
		// caller reports reaches the managed handler.
		n_onProgress (p0);
	}

	private native void n_onProgress (int p0);


	@Override
	public void onStart ()
	{
		n_onStart ();
	}

	private native void n_onStart ();


	@Override
	public void onSuccess ()
	{
		n_onSuccess ();
	}

	private native void n_onSuccess ();

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// Clearing only empties the list and keeps it allocated. Before any reference is added the
		// list is null and nothing happens.
		if (refList != null)
			refList.clear ();
	}
}
