/*
 * Fetches FAQ entries into a list through getURL.get_faq, passing the row layout and the question
 * and answer view ids it should fill. Two buttons either switch the support frame to the ticket
 * list or close the hosting activity.
 */
package com.elrovel.playapp.support;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.elrovel.playapp.Config;
import com.elrovel.playapp.R;
import com.elrovel.playapp.helper.Locked;

import ltd.mintservice.mintlib.getURL;

public class Faq extends Fragment
{
	/**
	 * Captured in onCreateView so the back button's listener can finish that same activity later.
	 */
	private Activity context;

	@Override
	public View onCreateView( @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View view = inflater.inflate( R.layout.item_faq, container, false );
		context = getActivity();
		if( context != null )
		{
			ProgressBar progressBar = view.findViewById( R.id.faq_progress );
			ListView listView       = view.findViewById( R.id.faq_listView );

			// Runs on every onCreateView, so the entries are requested again whenever this
			// fragment's view is recreated, for example after navigating back here from Tickets.
			getURL.get_faq( context, Config.baseUrl, R.layout.item_faq_item, R.id.faq_item_qs, R.id.faq_item_ans, listView, progressBar, Locked.class );

			view.findViewById( R.id.faq_go_support ).setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick( View view )
				{
					if( getFragmentManager() != null )
					{
						FragmentTransaction t = getFragmentManager().beginTransaction();
						t.setCustomAnimations( android.R.anim.fade_in, android.R.anim.fade_out );
						t.replace( R.id.support_frameLayout, new Tickets() ).commit();
					}
				}
			} );

			view.findViewById( R.id.faq_go_back ).setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick( View view )
				{
					// Finishes the whole hosting activity, not just this fragment, so every
					// fragment in the support frame goes with it.
					context.finish();
				}
			} );
		}

		return view;
	}
}
