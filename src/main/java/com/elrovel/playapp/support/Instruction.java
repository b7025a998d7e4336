/*
 * Shows one instruction image, chosen by the "type" intent extra, and closes when its holder view
 * is tapped.
 */
package com.elrovel.playapp.support;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.elrovel.playapp.R;
import com.elrovel.playapp.helper.BaseActivity;
import com.squareup.picasso.Picasso;

public class Instruction extends BaseActivity
{
	/**
	 * Found in onCreate and filled later in onAttachedToWindow, which the framework calls after
	 * onCreate.
	 */
	private ImageView imageView;

	@Override
	protected void onCreate( @Nullable Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.instruction );

		imageView = findViewById( R.id.instruction_text );
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		if( getIntent() == null )
		{
			finish();
			return;
		}
		final String type = getIntent().getStringExtra( "type" );
		// A missing or empty type closes the screen at once, before any image load or tap listener
		// is set up.
		if( type == null || type.isEmpty() )
		{
			finish();
			return;
		}

		// An unmatched value such as "quiz" loads no image, yet the tap-to-close listener below is
		// still set.
		switch( type )
		{
			case "offer" :
				Picasso.with( this ).load( R.drawable.instruction_offer ).into( imageView );
				break;
			case "wheel" :
				Picasso.with( this ).load( R.drawable.instruction_wheel ).into( imageView );
				break;
			case "scratcher" :
				Picasso.with( this ).load( R.drawable.instruction_scratcher ).into( imageView );
				break;
		}

		findViewById( R.id.instruction_holder ).setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View view )
			{
				finish();
			}
		} );
	}
}
