/*
 * Bridges the DFU state listener into managed code on the Mono runtime. Each of the eight
 * callbacks forwards its arguments unchanged to a native method, which the registration in the
 * static block binds. The constructor activates the managed peer, and the reference list keeps
 * objects the runtime adds reachable until it clears them.
 */
package mono.com.ido.ble.dfu;

public class DFUState_IListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.vallelia.ble.dfu.DFUState.IListener
{
	public static final String __md_methods;
	// Registers the native callback table with the Mono runtime
	static {
		// Three entries take an argument: onFailed takes a DFUState.FailReason, while onProgress
		// and onRetry each take an int. The other five have the signature ()V.
		__md_methods = 
			"n_onCanceled:()V:GetOnCanceledHandler:Com.Ido.Ble.Dfu.DFUState/IListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onDeviceInDFUMode:()V:GetOnDeviceInDFUModeHandler:Com.Ido.Ble.Dfu.DFUState/IListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onFailed:(Lcom/vallelia/ble/dfu/DFUState$FailReason;)V:GetOnFailed_Lcom_vallelia_ble_dfu_DFUState_FailReason_Handler:Com.Ido.Ble.Dfu.DFUState/IListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onPrepare:()V:GetOnPrepareHandler:Com.Ido.Ble.Dfu.DFUState/IListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onProgress:(I)V:GetOnProgress_IHandler:Com.Ido.Ble.Dfu.DFUState/IListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onRetry:(I)V:GetOnRetry_IHandler:Com.Ido.Ble.Dfu.DFUState/IListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onSuccess:()V:GetOnSuccessHandler:Com.Ido.Ble.Dfu.DFUState/IListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onSuccessAndNeedToPromptUser:()V:GetOnSuccessAndNeedToPromptUserHandler:Com.Ido.Ble.Dfu.DFUState/IListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"";
		mono.android.Runtime.register ("Com.Ido.Ble.Dfu.DFUState+IListenerImplementor, SPMSHealthcareBinding_Android_iHealth", DFUState_IListenerImplementor.class, __md_methods);
	}


	public DFUState_IListenerImplementor ()
	{
		super ();
		// Only activate the managed peer when not constructed as a subclass
		if (getClass () == DFUState_IListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Ido.Ble.Dfu.DFUState+IListenerImplementor, SPMSHealthcareBinding_Android_iHealth", "", this, new java.lang.Object[] {  });
	}


	public void onCanceled ()
	{
		n_onCanceled ();
	}

	private native void n_onCanceled ();


	public void onDeviceInDFUMode ()
	{
		n_onDeviceInDFUMode ();
	}

	private native void n_onDeviceInDFUMode ();


	/**
	 * The failure reason is passed through as is, null included.
	 */
	public void onFailed (com.vallelia.ble.dfu.DFUState.FailReason p0)
	{
		n_onFailed (p0);
	}

	private native void n_onFailed (com.vallelia.ble.dfu.DFUState.FailReason p0);


	public void onPrepare ()
	{
		n_onPrepare ();
	}

	private native void n_onPrepare ();


	public void onProgress (int p0)
	{
		n_onProgress (p0);
	}

	private native void n_onProgress (int p0);


	/**
	 * Like onProgress, this forwards the int without checks, but it goes through its own native
	 * method.
	 */
	public void onRetry (int p0)
	{
		n_onRetry (p0);
	}

	private native void n_onRetry (int p0);


	public void onSuccess ()
	{
		n_onSuccess ();
	}

	private native void n_onSuccess ();


	public void onSuccessAndNeedToPromptUser ()
	{
		n_onSuccessAndNeedToPromptUser ();
	}

	private native void n_onSuccessAndNeedToPromptUser ();


	/**
	 * Allocates the list lazily; each add holds a strong reference until monodroidClearReferences
	 * empties the list.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}


	/**
	 * Leaves the list allocated for reuse, and does nothing if nothing was ever added.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}

	private java.util.ArrayList refList;
}
