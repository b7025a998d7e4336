/*
 * Tab for other offerwall networks and a video reward button. It reads the user id from getAuth
 * and builds a grid of nine icons, minus those whose indexes appear in the comma-separated "dsd"
 * preference. Tapping an icon sends its original index to showSdk, which starts the matching ad
 * helper or opens a contact popup. The video button hides itself and shows a progress bar before
 * passing both views to AdcolonyAd.init.
 */
package com.elrovel.playapp.offers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import com.ayetstudios.publishersdk.AyetSdk;
import com.elrovel.playapp.R;
import com.elrovel.playapp.adnet.AdcolonyAd;
import com.elrovel.playapp.adnet.FyberAd;
import com.elrovel.playapp.adnet.IronsrcAd;
import com.elrovel.playapp.adnet.TapjoyAd;
import com.elrovel.playapp.helper.Popup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ltd.mintservice.mintlib.getAuth;

public class Others extends Fragment {
    /**
     * Rows for the adapter; each keeps its icon's original index under "id", because grid
     * positions shift once entries are hidden.
     */
    private ArrayList<Map<String, Object>> list;
    private Activity activity;
    private String uid;
    private ImageView playView;
    private ProgressBar playProgress;


    @Override
    public View onCreateView(@NonNull LayoutInflater inf, ViewGroup container, Bundle savedInstanceState){
        View V=inf.inflate(R.layout.offers_other,container,false);
        activity=getActivity();
        if(activity!=null){
            // uid can be null here. Of the offerwall cases, only case 1 checks for that; the other
            // helpers receive it as is.
            uid=getAuth.user(activity);
            playView = V.findViewById(R.id.offers_video_start);
            playProgress=V.findViewById(R.id.offers_video_progressbar);
            playView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The views are swapped before init, so the progress bar is already showing
                    // while the video request starts.
                    playProgress.setVisibility(View.VISIBLE);
                    playView.setVisibility(View.GONE);
					AdcolonyAd.init(activity,true,playView,playProgress);
                }
            });
            populateOtherOfferwalls(V);
        }
        return V;
    }

	private void populateOtherOfferwalls(View v) {
        // An icon's position in this array is the index that showSdk switches on: 0 to 3 are
        // networks and 4 to 8 are blank placeholders.
        final int[] otherOfferIcons={R.drawable.tapjoy,R.drawable.ayet,R.drawable.ironsrc,R.drawable.fyber,R.drawable.offers_other_blank,R.drawable.offers_other_blank,R.drawable.offers_other_blank,R.drawable.offers_other_blank,R.drawable.offers_other_blank};


        GridView gv=v.findViewById(R.id.offers_other_gridView);
        list = new ArrayList<>();
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        final String hidden = spf.getString("dsd",null);
        // comma-separated indexes of offerwalls to hide
        final String notShowable= hidden != null ? "," + hidden + "," : "-";
        for (int i = 0; i< otherOfferIcons.length; i++) {
            if(!notShowable.contains(","+i+",")) {
                final HashMap<String, Object> map = new HashMap<>();
                map.put("id", i);
                map.put("img", otherOfferIcons[i]);
                list.add(map);
            }
        }
        // SimpleAdapter pairs keys and view ids by position, so the single id receives the "img"
        // drawable resource.
        SimpleAdapter adapter = new SimpleAdapter(activity, list, R.layout.item_offer_other_icon, new String[]{"img","text"}, new int[]{R.id.offerwall_other_icon});
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {

                // index is the position in the grid, not the offerwall index. Example: with "dsd"
                // set to "0", position 0 holds id 1, so the ayet case runs.
                showSdk((int)list.get(index).get("id"));
            }
        });

    }
    private void showSdk(int i){
        switch(i) {
            case 0:
                TapjoyAd.init(activity, uid);
                break;
            case 1:
				// This offerwall needs a user id; without one, a Popup explains that an account is
				// required instead of opening the wall.
				if(uid==null) activity.startActivity(new Intent(activity, Popup.class).putExtra("title", "Account required:").putExtra("info", "Change app settings file with your own account to display offerwall"));
				else  {
					AyetSdk.init(activity, uid, null);
					AyetSdk.showOfferwall(activity);
				}
                break;
            case 2:
                IronsrcAd.init(activity, uid);
                break;
            case 3:
                FyberAd.init(activity, uid);
                break;
            // The placeholder indexes 4 to 8 all open the same contact popup.
            case 4:case 5:case 6:case 7:case 8:
				activity.startActivity(new Intent(activity, Popup.class).putExtra("title", "Contact us").putExtra("info", "Contact us to add more offerwalls. We can add any network based on your choice."));
                break;
            default:
                break;
        }
    }


}
