/*
 * Shows a form for opening a new support ticket. Pressing send shows a blocking progress dialog
 * and passes the title, the message body and that dialog to getURL.createTicket. It passes null
 * where Ticket passes a ticket id. A second button swaps the support frame over to the ticket
 * list.
 */
package com.elrovel.playapp.support;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elrovel.playapp.Config;
import com.elrovel.playapp.R;
import com.elrovel.playapp.helper.Locked;
import com.elrovel.playapp.helper.Popup;

import ltd.mintservice.mintlib.getURL;

public class Create extends Fragment
{
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate( R.layout.item_ticket_create, container, false);
		// Listeners are wired only while the fragment is attached to an activity; otherwise the
		// bare inflated layout is returned with inert buttons.
		if( getActivity() != null )
		{
			@NonNull final Activity context = getActivity();

			final EditText titleEdit = view.findViewById( R.id.ticket_create_title_edit );
			final EditText compose   = view.findViewById( R.id.ticket_create_compose );

			view.findViewById( R.id.ticket_create_send ).setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					ProgressDialog pd = new ProgressDialog( context );
					pd.setIndeterminate( true );
					pd.setMessage( context.getString( R.string.wait ) );
					// The user cannot dismiss the dialog, and nothing in this class dismisses it;
					// it is handed to createTicket along with the text.
					pd.setCancelable( false );
					pd.show();

					// Both fields are read at click time, so the latest edits are sent; empty
					// fields go out as empty strings rather than null.
					getURL.createTicket( context, Config.baseUrl, null, titleEdit.getText().toString(), compose.getText().toString(), pd, Popup.class, Locked.class );
				}
			} );

			view.findViewById( R.id.ticket_create_go_tickets ).setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick( View view )
				{
					if( getFragmentManager() != null )
					{
						FragmentTransaction t = getFragmentManager().beginTransaction();
						t.setCustomAnimations( android.R.anim.fade_in, android.R.anim.fade_out );
						// Replaces whatever occupies support_frameLayout, the container Support
						// fills. Nothing is added to the back stack, so the back key leaves the
						// activity.
						t.replace( R.id.support_frameLayout, new Tickets() ).commit();
					}
				}
			} );
		}

		return view;
	}
}
