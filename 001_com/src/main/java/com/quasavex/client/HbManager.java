/*
 * Connects the app to the controller service and ties that link to the activity lifecycle, while
 * owning one HbController. The constructor registers a broadcast receiver first and then creates
 * the controller. InitServices chooses between binding the Hb service and starting the controller
 * service, based on the device model and on what is installed. Two broadcasts drive the later
 * steps: a service-created broadcast leads to a bind, and a bound broadcast can start an
 * auto-connect. Pause unregisters receivers and unbinds, and Resume reverses that.
 */
package com.quasavex.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.quasavex.picovrlib.hummingbirdclient.HbClientActivity;

public class HbManager {
	
	private Context context = null;

	private boolean hbServiceExists = false;
	private boolean isPhone = false;
	private boolean assistantInstalled = false;
	private boolean receiverRegistered = false;

	private HbController controller = null;

	public HbManager(Context activityContext) {
		
		context = activityContext;

		registerHbReceiver();
		
		controller = new HbController(context);
		Log.d("HbManager", " created");
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			
			Log.d("HbManager", "" + intent.getAction());

			if (intent.getAction().equals(HbTool.ACTION_BLE_HBSERVICE_BINDED )) {
				// Only phones auto-connect after binding. getConnectState also refreshes the
				// controller's cached state, which decides whether its polling does anything.
				if(controller.getConnectState() == HbTool.STATE_DISCONNECTED && isPhone){
					connnectHB();
				}
			} else if (intent.getAction().equals(HbTool.ACTION_HUMMINGBIRD_CONTROLLER_SERVICE_CREATED)) {
				// When InitServices starts the controller service instead of binding, the bind
				// happens here once that service announces it was created.
				bindHbServiceIfExists();
			}
		}
	};

	/**
	 * Init Hb state: bind the Hb service or start the controller service.
	 */
	public void InitServices() {

		Log.d("HbManager", " Init");

		// isPhone decides both whether the assistant install is required and whether auto-connect
		// runs after binding.
		isPhone = detectPhoneModel();
		assistantInstalled = HbClientActivity.isControllerServiceInstalled(context);
		hbServiceExists = HbClientActivity.isHbServiceExisted(context);
		Log.d("HbManager", "isPhone " + isPhone + " isAssistantInstall " + assistantInstalled + " isHbServiceExist " + hbServiceExists);
		
		if (isPhone) {
			if (assistantInstalled) {
				if (hbServiceExists) {
					HbClientActivity.bindHbService(context);
				} else {
					HbClientActivity.startControllerService(context);
				}
			} else {
				Log.e("HbManager", "Need install assistant for phone!");
			}
		} else {
			if (hbServiceExists){
				HbClientActivity.bindHbService(context);
			} else {
				Log.e("HbManager", "System HbService not Exist!");
			}
		}
	}

	public void Pause(){
		Log.d("HbManager", " Pause");
		if (receiverRegistered) {
			context.unregisterReceiver(receiver);
			receiverRegistered = false;
		}
		controller.Stop();
		unbindHbService();
	}
	
	public void Resume(){
		Log.d("HbManager", " Resume");
		registerHbReceiver();
		bindHbServiceIfExists();
		controller.Start();
		controller.UpdateHandness();
	}

	public void connnectHB() {
		if (HbClientActivity.isAutoConnectServiceExisted(context)) {
			// Does nothing when the auto-connect service is absent.
			HbClientActivity.autoConnectHbController(10000, "test");
		}
	}

	public void setHbListener(HbListener l) {
		Log.d("HbManager", "setHbListener");
		if (controller != null) {
			controller.setHbListener(l);
			// Registers the controller's receiver as well; Start returns early when already
			// registered, so a later Resume does not register twice.
			controller.Start();
		}
	}

	public HbController getHbController() {
		return controller;
	}

	private void bindHbServiceIfExists() {
		// Re-queried on each call rather than reusing the InitServices result, since the service
		// may appear after startup.
		hbServiceExists = HbClientActivity.isHbServiceExisted(context);
		if (hbServiceExists) {
			Log.d("HbManager", "bindHbService");
			HbClientActivity.bindHbService(context);
		} else {
			Log.d("HbManager", "HbService not Exist");
		}
	}
	
	private void unbindHbService() {
		HbClientActivity.unbindHbService(context);
	}

	private void registerHbReceiver() {
		if (receiverRegistered) {
			return;
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(HbTool.ACTION_BLE_HBSERVICE_BINDED);
		filter.addAction(HbTool.ACTION_HUMMINGBIRD_CONTROLLER_SERVICE_CREATED);
		context.registerReceiver(receiver, filter);
		receiverRegistered = true;
	}

	private boolean detectPhoneModel() {

		String model = android.os.Build.MODEL;
		Log.d("HbManager", "model " + android.os.Build.MODEL);
		// Counts as a headset (false) when the model name occurs anywhere within the fixed list
		// string or contains the fixed marker word; every other model counts as a phone.
		if ("Pico Goblin,Pico Neo,Pico Neo DKS,Neptune VR9 Triton".contains(model)||model.contains("Pico")) {
			return false;
		} else
			return true;
	}
}
