/*
 * Binds a ForgotFragment's views and click handlers to a root view, and undoes that binding on
 * unbind. The constructor looks up each required view under source and stores the typed views in
 * the fragment's fields. It gives five clickable views debouncing listeners that forward to the
 * fragment's handler methods, and keeps those five views in its own fields. unbind clears the
 * fragment fields and detaches the listeners, so it should be called once after construction; a
 * second call throws.
 */
package com.dorrorel.gcp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class ForgotFragment_ViewBinding implements Unbinder {

	/**
	 * Set to null by unbind, which is how a repeated unbind is detected.
	 */
	private ForgotFragment target;

	/**
	 * The five view fields below keep each clickable view so unbind can detach its listener,
	 * including views the fragment itself has no field for.
	 */
	private View view7f0e0574;

	private View view7f0e0578;

	private View view7f0e04be;

	private View view7f0e034c;

	private View view7f0e0353;

	@UiThread
	public ForgotFragment_ViewBinding( final ForgotFragment target, View source ) {

		this.target = target;

		// Each findRequired call throws IllegalStateException when the id is absent from source,
		// using the quoted description in the message.
		target.mTextTitle = Utils.findRequiredViewAsType( source,
				R.id.text_title,
				"field 'mTextTitle'",
				TextView.class );

		// One lookup serves both the button field and its click method, hence the combined
		// description.
		View clickMessageButton = Utils.findRequiredView( source,
				R.id.button_tag_message,
				"field 'mButtonTagMessage' and method 'clickMessage'" );

		target.mButtonTagMessage = Utils.castView( clickMessageButton,
				R.id.button_tag_message,
				"field 'mButtonTagMessage'",
				Button.class );

		this.view7f0e0574 = clickMessageButton;
		// The debouncing listener ignores a click that follows another too quickly, so the handler
		// is not invoked twice for one quick double tap.
		clickMessageButton.setOnClickListener( new DebouncingOnClickListener() {

			@Override
			public void doClick( View view ) {

				target.clickMessage( view );

			}

		} );

		target.mViewMessageLineRough = Utils.findRequiredView( source,
				R.id.view_message_line_rough,
				"field 'mViewMessageLineRough'" );

		View clickCustomerServiceButton = Utils.findRequiredView( source,
				R.id.button_tag_customer_service,
				"field 'mButtonTagCustomerService' and method 'clickCustomerService'" );

		target.mButtonTagCustomerService = Utils.castView( clickCustomerServiceButton,
				R.id.button_tag_customer_service,
				"field 'mButtonTagCustomerService'",
				Button.class );

		this.view7f0e0578 = clickCustomerServiceButton;
		clickCustomerServiceButton.setOnClickListener( new DebouncingOnClickListener() {

			@Override
			public void doClick( View view ) {

				target.clickCustomerService( view );

			}

		} );

		target.mViewCustomerServiceLineRough = Utils.findRequiredView( source,
				R.id.view_customer_service_line_rough,
				"field 'mViewCustomerServiceLineRough'" );

		target.mLayoutMessage = Utils.findRequiredViewAsType( source,
				R.id.layout_message,
				"field 'mLayoutMessage'",
				RelativeLayout.class );

		target.mLayoutCustomerService = Utils.findRequiredViewAsType( source,
				R.id.layout_customer_service,
				"field 'mLayoutCustomerService'",
				RelativeLayout.class );

		// The back layout is bound only for its click method, so this object's field is its sole
		// reference.
		View viewTitleBack = Utils.findRequiredView( source,
				R.id.layout_title_back,
				"method 'clickBack'" );

		this.view7f0e04be = viewTitleBack;
		viewTitleBack.setOnClickListener( new DebouncingOnClickListener() {

			@Override
			public void doClick( View view ) {

				target.clickBack( view );

			}

		} );

		View viewMessageSend = Utils.findRequiredView( source,
				R.id.layout_message_send,
				"method 'sendMessage'" );

		this.view7f0e034c = viewMessageSend;
		viewMessageSend.setOnClickListener( new DebouncingOnClickListener() {

			@Override
			public void doClick( View view ) {

				target.sendMessage( view );

			}

		} );

		View viewCustomerServiceSend = Utils.findRequiredView( source,
				R.id.layout_customer_service_send,
				"method 'callPhone'" );

		this.view7f0e0353 = viewCustomerServiceSend;
		viewCustomerServiceSend.setOnClickListener( new DebouncingOnClickListener() {

			@Override
			public void doClick( View view ) {

				target.callPhone( view );

			}

		} );

	}

	@CallSuper
	@Override
	public void unbind() {

		// Copied to a local so the field can be nulled first while the fragment's fields are still
		// cleared below.
		ForgotFragment target = this.target;
		if( target == null ) {
			throw new IllegalStateException( "Bindings already cleared." );
		}

		this.target = null;

		target.mTextTitle = null;
		target.mButtonTagMessage = null;
		target.mViewMessageLineRough = null;
		target.mButtonTagCustomerService = null;
		target.mViewCustomerServiceLineRough = null;
		target.mLayoutMessage = null;
		target.mLayoutCustomerService = null;

		// Removing the listeners drops the anonymous instances that capture the fragment, so the
		// views no longer reference it.
		this.view7f0e0574.setOnClickListener( null );
		this.view7f0e0574 = null;

		this.view7f0e0578.setOnClickListener( null );
		this.view7f0e0578 = null;

		this.view7f0e04be.setOnClickListener( null );
		this.view7f0e04be = null;

		this.view7f0e034c.setOnClickListener( null );
		this.view7f0e034c = null;

		this.view7f0e0353.setOnClickListener( null );
		this.view7f0e0353 = null;

	}

}
