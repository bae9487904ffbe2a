/*
 * Bridges the sync progress listener into managed code on the Mono runtime. Each of the four
 * callbacks forwards to a native method bound by the static registration. The constructor and the
 * reference methods link this instance to its managed peer.
 */
package mono.com.ido.ble.business.sync;

public class ISyncProgressListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.vallelia.ble.business.sync.ISyncProgressListener
{
	public static final String __md_methods;
	// Registers the native callback table with the Mono runtime
	static {
		// Only the n_onProgress entry has the signature (I)V, so the int given to onProgress is
		// the only value any callback carries.
		__md_methods = 
			"n_onFailed:()V:GetOnFailedHandler:Com.Ido.Ble.Business.Sync.ISyncProgressListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onProgress:(I)V:GetOnProgress_IHandler:Com.Ido.Ble.Business.Sync.ISyncProgressListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onStart:()V:GetOnStartHandler:Com.Ido.Ble.Business.Sync.ISyncProgressListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onSuccess:()V:GetOnSuccessHandler:Com.Ido.Ble.Business.Sync.ISyncProgressListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"";
		mono.android.Runtime.register ("Com.Ido.Ble.Business.Sync.ISyncProgressListenerImplementor, SPMSHealthcareBinding_Android_iHealth", ISyncProgressListenerImplementor.class, __md_methods);
	}


	public ISyncProgressListenerImplementor ()
	{
		super ();
		// Only activate the managed peer when not constructed as a subclass
		if (getClass () == ISyncProgressListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Ido.Ble.Business.Sync.ISyncProgressListenerImplementor, SPMSHealthcareBinding_Android_iHealth", "", this, new java.lang.Object[] {  });
	}


	public void onFailed ()
	{
		n_onFailed ();
	}

	private native void n_onFailed ();


	/**
	 * The int is forwarded unchanged with no range check, so its meaning and bounds are set by the
	 * caller.
	 */
	public void onProgress (int p0)
	{
		n_onProgress (p0);
	}

	private native void n_onProgress (int p0);


	public void onStart ()
	{
		n_onStart ();
	}

	private native void n_onStart ();


	public void onSuccess ()
	{
		n_onSuccess ();
	}

	private native void n_onSuccess ();


	/**
	 * The list is allocated on the first add, and duplicate entries are kept.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}


	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}

	private java.util.ArrayList refList;
}
