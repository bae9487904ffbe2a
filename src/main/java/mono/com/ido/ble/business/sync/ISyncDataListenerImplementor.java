/*
 * Bridges the health-data sync listener into managed code on the Mono runtime. Each of the six
 * listener methods passes its arguments unchanged to a matching native method, which the static
 * registration binds. Class initialization must finish before any callback can reach managed code.
 * The reference methods let the runtime keep Java objects reachable from this instance.
 */
package mono.com.ido.ble.business.sync;

public class ISyncDataListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.vallelia.ble.business.sync.ISyncDataListener
{
	public static final String __md_methods;
	// Registers the native callback table with the Mono runtime
	static {
		// Each newline-terminated entry holds colon-separated fields: the native method name, its
		// JNI signature, a handler name, and the managed invoker type with its assembly. The final
		// empty string only closes the concatenation.
		__md_methods = 
			"n_onGetActivityData:(Lcom/vallelia/ble/data/manage/database/HealthActivity;)V:GetOnGetActivityData_Lcom_vallelia_ble_data_manage_database_HealthActivity_Handler:Com.Ido.Ble.Business.Sync.ISyncDataListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onGetBloodPressureData:(Lcom/vallelia/ble/data/manage/database/HealthBloodPressed;Ljava/util/List;)V:GetOnGetBloodPressureData_Lcom_vallelia_ble_data_manage_database_HealthBloodPressed_Ljava_util_List_Handler:Com.Ido.Ble.Business.Sync.ISyncDataListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onGetGpsData:(Lcom/vallelia/ble/gps/database/HealthGps;Ljava/util/List;)V:GetOnGetGpsData_Lcom_vallelia_ble_gps_database_HealthGps_Ljava_util_List_Handler:Com.Ido.Ble.Business.Sync.ISyncDataListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onGetHeartRateData:(Lcom/vallelia/ble/data/manage/database/HealthHeartRate;Ljava/util/List;)V:GetOnGetHeartRateData_Lcom_vallelia_ble_data_manage_database_HealthHeartRate_Ljava_util_List_Handler:Com.Ido.Ble.Business.Sync.ISyncDataListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onGetSleepData:(Lcom/vallelia/ble/data/manage/database/HealthSleep;Ljava/util/List;)V:GetOnGetSleepData_Lcom_vallelia_ble_data_manage_database_HealthSleep_Ljava_util_List_Handler:Com.Ido.Ble.Business.Sync.ISyncDataListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"n_onGetSportData:(Lcom/vallelia/ble/data/manage/database/HealthSport;Ljava/util/List;)V:GetOnGetSportData_Lcom_vallelia_ble_data_manage_database_HealthSport_Ljava_util_List_Handler:Com.Ido.Ble.Business.Sync.ISyncDataListenerInvoker, SPMSHealthcareBinding_Android_iHealth\n" +
			"";
		// The class literal passed here is what binds the n_ methods below. If registration
		// throws, class initialization fails and no instance of this class can be created.
		mono.android.Runtime.register ("Com.Ido.Ble.Business.Sync.ISyncDataListenerImplementor, SPMSHealthcareBinding_Android_iHealth", ISyncDataListenerImplementor.class, __md_methods);
	}


	public ISyncDataListenerImplementor ()
	{
		super ();
		// Only activate the managed peer when not constructed as a subclass
		if (getClass () == ISyncDataListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Ido.Ble.Business.Sync.ISyncDataListenerImplementor, SPMSHealthcareBinding_Android_iHealth", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The argument, null included, is passed on without checks. This is the only single-argument
	 * callback; the other five also carry a List.
	 */
	public void onGetActivityData (com.vallelia.ble.data.manage.database.HealthActivity p0)
	{
		n_onGetActivityData (p0);
	}

	private native void n_onGetActivityData (com.vallelia.ble.data.manage.database.HealthActivity p0);


	/**
	 * The List parameter is raw, so its element type is fixed only by the caller and the managed
	 * handler.
	 */
	public void onGetBloodPressureData (com.vallelia.ble.data.manage.database.HealthBloodPressed p0, java.util.List p1)
	{
		n_onGetBloodPressureData (p0, p1);
	}

	private native void n_onGetBloodPressureData (com.vallelia.ble.data.manage.database.HealthBloodPressed p0, java.util.List p1);


	public void onGetGpsData (com.vallelia.ble.gps.database.HealthGps p0, java.util.List p1)
	{
		n_onGetGpsData (p0, p1);
	}

	private native void n_onGetGpsData (com.vallelia.ble.gps.database.HealthGps p0, java.util.List p1);


	public void onGetHeartRateData (com.vallelia.ble.data.manage.database.HealthHeartRate p0, java.util.List p1)
	{
		n_onGetHeartRateData (p0, p1);
	}

	private native void n_onGetHeartRateData (com.vallelia.ble.data.manage.database.HealthHeartRate p0, java.util.List p1);


	public void onGetSleepData (com.vallelia.ble.data.manage.database.HealthSleep p0, java.util.List p1)
	{
		n_onGetSleepData (p0, p1);
	}

	private native void n_onGetSleepData (com.vallelia.ble.data.manage.database.HealthSleep p0, java.util.List p1);


	public void onGetSportData (com.vallelia.ble.data.manage.database.HealthSport p0, java.util.List p1)
	{
		n_onGetSportData (p0, p1);
	}

	private native void n_onGetSportData (com.vallelia.ble.data.manage.database.HealthSport p0, java.util.List p1);


	/**
	 * Creates the list lazily on first use. The same object can be added more than once, and every
	 * entry stays strongly reachable from this instance until the list is cleared.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}


	/**
	 * Empties the list but keeps it allocated; with no prior add this does nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}

	private java.util.ArrayList refList;
}
