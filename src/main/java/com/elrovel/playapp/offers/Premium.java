/*
 * Premium-offers tab. It fills the shared offers grid through getOffers with type "p" and a limit
 * of 30, using the OfferTabs preferences and refresh flag, and Tracker handles taps on the grid.
 * OfferTabs creates it only when a stored "cred" value marks the user as signed in. Nothing loads
 * while the fragment has no activity.
 */
package com.elrovel.playapp.offers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.elrovel.playapp.Config;
import com.elrovel.playapp.R;
import com.elrovel.playapp.helper.Locked;

import ltd.mintservice.mintlib.Tracker;
import ltd.mintservice.mintlib.getOffers;

public class Premium extends Fragment{

    @Override
    public View onCreateView(@NonNull LayoutInflater inf, ViewGroup container, Bundle savedInstanceState){

        View V=inf.inflate(R.layout.offers_grid,container,false);
        if(getActivity()!=null){
            GridView gv = V.findViewById(R.id.offers_gridView);
            ProgressBar pb = V.findViewById(R.id.offers_progress);
            pb.setIndeterminate(true);
            // These are the same ids and item layout that Installs and Surveys pass, so all three
            // grids share one item design.
            int[] item_id = {R.id.offer_item_title, R.id.offer_item_img, R.id.offer_item_desc, R.id.offer_item_pts};
            // OfferTabs.spf and needRefresh are set on window attach, before this fragment is
            // created, and are read as they stand now.
            new getOffers().get_offers("p",Config.baseUrl,getActivity(),30, gv, R.layout.item_offer, item_id, pb, OfferTabs.spf,OfferTabs.needRefresh, Locked.class);
            //Mint: Redirection Linkchooser
            Tracker.openOffer(getActivity(),gv,Config.baseUrl,getString(R.string.linkchooser), Locked.class);

        }
        return V;
    }
}
