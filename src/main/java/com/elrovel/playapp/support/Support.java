package com.elrovel.playapp.support;

import android.os.Bundle;

import com.elrovel.playapp.R;
import com.elrovel.playapp.helper.BaseActivity;

/**
 * Container activity. The int "type" extra picks which fragment fills support_frameLayout first.
 */
public class Support extends BaseActivity
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.support );

		// A missing extra defaults to 0 (FAQ). Values other than 0–2 leave the frame empty. A
		// recreated screen keeps the fragment that it restored.
		if( savedInstanceState == null ) switch( getIntent().getIntExtra( "type", 0 ) )
		{
			case 0 : // FAQ
				getSupportFragmentManager().beginTransaction().replace( R.id.support_frameLayout, new Faq() ).commit();
				break;
			case 1 : // Tickets List
				getSupportFragmentManager().beginTransaction().replace( R.id.support_frameLayout, new Tickets() ).commit();
				break;
			case 2 : // Create Tickets
				getSupportFragmentManager().beginTransaction().replace( R.id.support_frameLayout, new Create() ).commit();
				break;
			default :
				break;
		}
	}
}
