/*
 * An empty BaseActivity subclass: it runs BaseActivity's setup steps but sets no layout, views or
 * listeners.
 */
package com.common.lib.sdk;

import android.view.View;

public class AileenSdkplatformActivity extends BaseActivity {

	@Override
	public void onClick(View v) {
	} 
	
	@Override
	protected void initViews() {
		
	}

	@Override
	protected void getExtras() {
		
	}

	@Override
	protected void setLayout() {

	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void bindListeners() {
	}
}
