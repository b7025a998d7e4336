/*
 * Lists the user's tickets through getURL.getTickets, passing the row layout, the view ids and the
 * "Staff replied" label. Tapping a row reads the "id" of that row's item and opens Ticket with it
 * as an argument. Other buttons open Create or Faq, or close the activity. Every fragment swap
 * goes through goTo into the same support frame.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.elrovel.playapp.Config;
import com.elrovel.playapp.R;
import com.elrovel.playapp.helper.Locked;

import java.util.HashMap;

import ltd.mintservice.mintlib.getURL;

public class Tickets extends Fragment
{
	/**
	 * Captured at view creation for the back button, which finishes this activity.
	 */
	private Activity context;

	@Override
	public View onCreateView( @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View view = inflater.inflate( R.layout.item_tickets, container, false );
		context = getActivity();
		if( context != null )
		{
			ProgressBar progressBar = view.findViewById( R.id.tickets_progress );
			ListView    listView    = view.findViewById( R.id.tickets_listView );

			// Runs on each onCreateView, so returning here from a ticket fetches the list afresh.
			getURL.getTickets( context, Config.baseUrl, progressBar, listView, R.layout.item_tickets_item, R.id.tickets_title, R.id.tickets_staff, R.id.tickets_date, "Staff replied", Locked.class );

			listView.setOnItemClickListener( new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick( AdapterView<?> adapterView, View view, int i, long l )
				{
					if( getFragmentManager() != null )
					{
						// Each adapter item must be a HashMap; any other type throws
						// ClassCastException here. A row without an "id" key yields a null id,
						// which Ticket then passes on.
						String     id     = (String)((HashMap)adapterView.getItemAtPosition( i )).get( "id" );
						Fragment   ticket = new Ticket();
						Bundle     bundle = new Bundle();
						// Ticket reads this same key back with getArguments().getString("id").
						bundle.putString( "id", id );
						ticket.setArguments( bundle );

						goTo( ticket );
					}
				}
			} );

			view.findViewById( R.id.tickets_new_ticket ).setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick( View view )
				{
					goTo( new Create() );
				}
			} );

			view.findViewById( R.id.tickets_go_faq ).setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick( View view )
				{
					goTo( new Faq() );
				}
			} );

			view.findViewById( R.id.tickets_go_back ).setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick( View view )
				{
					context.finish();
				}
			} );
		}

		return view;
	}

	/**
	 * Swaps f into support_frameLayout with a fade and does nothing when detached. No back stack
	 * entry is added, so the system back key closes the activity instead of returning to the
	 * previous fragment.
	 */
	private void goTo( Fragment f )
	{
		if( getFragmentManager() != null )
		{
			FragmentTransaction t = getFragmentManager().beginTransaction();
			t.setCustomAnimations( android.R.anim.fade_in, android.R.anim.fade_out );
			t.replace( R.id.support_frameLayout, f ).commit();
		}
	}
}
