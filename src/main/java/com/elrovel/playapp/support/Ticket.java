/*
 * Shows one ticket's conversation and a reply box. The ticket id comes from the "id" argument that
 * Tickets sets. getURL.viewTicket receives the id, the list, the row layout, its view ids, the
 * title view and two backgrounds to fill the screen. A reply is sent through createTicket with
 * that id and a null title, the reverse of Create, which sends a title and a null id. Two buttons
 * swap the frame to the FAQ or to the ticket list.
 */
package com.elrovel.playapp.support;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrovel.playapp.Config;
import com.elrovel.playapp.R;
import com.elrovel.playapp.helper.Locked;
import com.elrovel.playapp.helper.Popup;

import ltd.mintservice.mintlib.getURL;

public class Ticket extends Fragment
{
	@Override
	public View onCreateView( @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View view = inflater.inflate( R.layout.item_ticket, container, false );
		if( getActivity() != null )
		{
			@NonNull final Activity context = getActivity();

			// Without arguments the conversation is never loaded and the send button stays
			// unwired; only the two navigation buttons work.
			if( getArguments() != null )
			{
				final TextView title    = view.findViewById( R.id.ticket_title );
				final EditText  compose = view.findViewById( R.id.ticket_compose );

				ProgressBar  progressBar = view.findViewById( R.id.ticket_progress );
				// Null if the bundle has no "id" key; that null is passed unchanged to both
				// viewTicket and createTicket.
				final String id          = getArguments().getString( "id" );
				ListView     listView    = view.findViewById( R.id.ticket_listView );

				// Both backgrounds are resolved once per view creation and handed to viewTicket
				// together.
				Drawable admindrawable = ContextCompat.getDrawable( context, R.drawable.support_adminbg );
				Drawable userdrawable  = ContextCompat.getDrawable( context, R.drawable.support_userbg );

				getURL.viewTicket( getActivity(), Config.baseUrl, id, progressBar, listView, R.layout.item_ticket_item, R.id.ticket_msg_holder, R.id.ticket_message, R.id.ticket_date, R.id.ticket_user, title, admindrawable, userdrawable, Popup.class, Locked.class );

				view.findViewById( R.id.ticket_send ).setOnClickListener( new View.OnClickListener()
				{
					@Override
					public void onClick( View v )
					{
						ProgressDialog pd = new ProgressDialog( context );
						pd.setIndeterminate( true );
						pd.setMessage( context.getString( R.string.wait ) );
						pd.setCancelable( false );
						// The dialog cannot be cancelled by the user, and this method never
						// dismisses it; it goes to createTicket with the reply.
						pd.show();
						// The compose text is read at click time, so an empty box sends an empty
						// string.
						getURL.createTicket( context, Config.baseUrl, id, null, compose.getText().toString(), pd, Popup.class, Locked.class );
					}
				} );
			}

			view.findViewById( R.id.ticket_go_faq ).setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick( View view )
				{
					// The fragment manager is null once the fragment is detached; a tap then does
					// nothing.
					if( getFragmentManager() != null )
					{
						FragmentTransaction t = getFragmentManager().beginTransaction();
						t.setCustomAnimations( android.R.anim.fade_in, android.R.anim.fade_out );
						t.replace( R.id.support_frameLayout, new Faq() ).commit();
					}
				}
			} );

			view.findViewById( R.id.ticket_go_tickets ).setOnClickListener( new View.OnClickListener()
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
		}

		return view;
	}
}
