/*
 * Lets managed code receive measurement events: errors, progress values, remaining seconds, raw
 * command bytes and a final result of four ints. Each public method hands its arguments unchanged
 * to a private native method, and the Mono runtime binds these when the static initializer
 * registers the class at load. The constructor then links each instance to a managed peer. The
 * reference list keeps objects handed over by managed code reachable.
 */
package mono.com.velveria.pclinklibrary.interfaces;

public class MeasurementListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.velveria.pclinklibrary.interfaces.MeasurementListener
{
	public static final String __md_methods;
	static {
		// The five entries line up with the five native methods below; for example, (IIII)V is the
		// four-int, void-returning signature of n_onFinish.
		__md_methods = 
			"n_onError:(I)V:GetOnError_IHandler:Com.Velveria.Pclinklibrary.Interfaces.IMeasurementListenerInvoker, SPMSHealthcareBinding_Android_PCLink\n" +
			"n_onFinish:(IIII)V:GetOnFinish_IIIIHandler:Com.Velveria.Pclinklibrary.Interfaces.IMeasurementListenerInvoker, SPMSHealthcareBinding_Android_PCLink\n" +
			"n_onMeasureCmd:([B)V:GetOnMeasureCmd_arrayBHandler:Com.Velveria.Pclinklibrary.Interfaces.IMeasurementListenerInvoker, SPMSHealthcareBinding_Android_PCLink\n" +
			"n_onMeasuring:(I)V:GetOnMeasuring_IHandler:Com.Velveria.Pclinklibrary.Interfaces.IMeasurementListenerInvoker, SPMSHealthcareBinding_Android_PCLink\n" +
			"n_onRemainSeconds:(I)V:GetOnRemainSeconds_IHandler:Com.Velveria.Pclinklibrary.Interfaces.IMeasurementListenerInvoker, SPMSHealthcareBinding_Android_PCLink\n" +
			"";
		mono.android.Runtime.register ("Com.Velveria.Pclinklibrary.Interfaces.IMeasurementListenerImplementor, SPMSHealthcareBinding_Android_PCLink", MeasurementListenerImplementor.class, __md_methods);
	}


	public MeasurementListenerImplementor ()
	{
		super ();
		// Activation with no arguments happens only when the object is exactly this class, not a
		// subclass.
		if (getClass () == MeasurementListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Velveria.Pclinklibrary.Interfaces.IMeasurementListenerImplementor, SPMSHealthcareBinding_Android_PCLink", "", this, new java.lang.Object[] {  });
	}

	private native void n_onError (int p0);

	public void onError (int p0)
	{
		n_onError (p0);
	}


	private native void n_onFinish (int p0, int p1, int p2, int p3);

	public void onFinish (int p0, int p1, int p2, int p3)
	{
		n_onFinish (p0, p1, p2, p3);
	}


	/**
	 * The byte array is passed as the same reference; this method does not copy or check it.
	 */
	private native void n_onMeasureCmd (byte[] p0);

	public void onMeasureCmd (byte[] p0)
	{
		n_onMeasureCmd (p0);
	}


	private native void n_onMeasuring (int p0);

	public void onMeasuring (int p0)
	{
		n_onMeasuring (p0);
	}


	private native void n_onRemainSeconds (int p0);

	/**
	 * The int is forwarded as received; no range is checked here.
	 */
	public void onRemainSeconds (int p0)
	{
		n_onRemainSeconds (p0);
	}

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Entries build up until monodroidClearReferences empties the list.
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// Leaves the list allocated but empty, so later adds reuse it.
		if (refList != null)
			refList.clear ();
	}
}
