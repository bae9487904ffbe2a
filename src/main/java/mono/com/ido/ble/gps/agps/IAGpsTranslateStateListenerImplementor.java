/*
 * Forwards the state of an AGPS translate operation (start, int progress, success, and failure
 * with a string message) into managed code through native methods that the Mono runtime resolves.
 * The static block registers the four methods once per class load. The constructor activates the
 * matching managed peer for direct instances. A lazily created list keeps Java objects reachable
 * for as long as the managed peer needs them.
 */
package mono.com.ido.ble.gps.agps;

public class IAGpsTranslateStateListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.vallelia.ble.gps.agps.IAGpsTranslateStateListener
{

	public static final String __md_methods;
	static {
		// This class reports failures through onFailed(String), so its entry carries a String
		// signature, where the download listener's onFailed takes no argument.
		__md_methods = 
			"n_onFailed:(Ljava/lang/String;)V:GetOnFailed_Ljava_lang_String_Handler:Com.Ido.Ble.Gps.Agps.IAGpsTranslateStateListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onProgress:(I)V:GetOnProgress_IHandler:Com.Ido.Ble.Gps.Agps.IAGpsTranslateStateListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onStart:()V:GetOnStartHandler:Com.Ido.Ble.Gps.Agps.IAGpsTranslateStateListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onSuccess:()V:GetOnSuccessHandler:Com.Ido.Ble.Gps.Agps.IAGpsTranslateStateListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"";
		mono.android.Runtime.register ("Com.Ido.Ble.Gps.Agps.IAGpsTranslateStateListenerImplementor, SPMSHealthcareBinding_Android_iHealth", IAGpsTranslateStateListenerImplementor.class, __md_methods);
	}


	public IAGpsTranslateStateListenerImplementor ()
	{
		super ();
		// Activation is limited to exact instances, so a subclass instance is not bound to this
		// managed type by this constructor.
		if (getClass () == IAGpsTranslateStateListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Ido.Ble.Gps.Agps.IAGpsTranslateStateListenerImplementor, SPMSHealthcareBinding_Android_iHealth", "", this, new java.lang.Object[] {  });
	}


	@Override
	public void onFailed (java.lang.String p0)
	{
		// The failure message is passed through unchecked, so a null message arrives at the
		// managed handler as null.
		n_onFailed (p0);
	}

	private native void n_onFailed (java.lang.String p0);


	@Override
	public void onProgress (int p0)
	{
		// There is no bound or ordering check on progress, so repeated or decreasing values are
		// forwarded as received.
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
		// The null guard covers a clear that arrives before any reference was added.
		if (refList != null)
			refList.clear ();
	}
}
