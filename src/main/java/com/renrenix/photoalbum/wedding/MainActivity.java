/*
 * Home screen where the user creates a named album or opens the album list; it also shows a panel
 * of six promoted apps and an optional interstitial, both driven by a remote JSON configuration.
 * When a network is reported, PrefetchData fetches the configuration in the background into the
 * shared responce field. Back on the UI thread it decides whether to load the ad, sets the title
 * and colours, and fills the six icon and title slots. Icon taps go through onClick to gotoMarket,
 * which opens the stored URL for that slot. From the fifth application start on, a dialog offers
 * sharing, more apps and rating.
 */
package com.renrenix.photoalbum.wedding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenix.photoalbum.wedding.master.AlbumMst;
import com.renrenix.photoalbum.wedding.util.CommonUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener{

	ImageView btnCreateAlbum,btnMyAlbum;
	Dialog createAlbumDialog,moreAppDialog;
	Context _context;
	String responce; 
	WebAPIRequest web=new WebAPIRequest();
	TextView tvAdTitleTop;
	/**
	 * Six slots indexed 0 to 5, matching the views moreapp1 to moreapp6 and the positions
	 * gotoMarket receives. ivAdIcons is a parallel array.
	 */
	TextView []tvAdTitle=new TextView[6];
	ImageView[]ivAdIcons=new ImageView[6];
	private PublisherInterstitialAd interstitialAd;
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	PhotoAlbumApplication app;
	int appcounter=0;
	/**
	 * Shows the interstitial as soon as it loads. Unlike FullScreenViewActivity, this listener
	 * reads and updates no daily counter.
	 */
	private class InterstitialAdListener extends AdListener {
		@Override
		public void onAdLoaded() {
			showInterstitial();
		}
		@Override
		public void onAdFailedToLoad(int errorCode) {
		}
		@Override
		public void onAdOpened() {
		}
		@Override
		public void onAdClosed() {
		}
		@Override
		public void onAdLeftApplication() {
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_new);
		app = (PhotoAlbumApplication) getApplication();
		_context=getApplicationContext();
		tvAdTitleTop=(TextView)findViewById(R.id.tvAdTitle);

		ivAdIcons[0]=(ImageView)findViewById(R.id.moreapp1);
		ivAdIcons[1]=(ImageView)findViewById(R.id.moreapp2);
		ivAdIcons[2]=(ImageView)findViewById(R.id.moreapp3);
		ivAdIcons[3]=(ImageView)findViewById(R.id.moreapp4);
		ivAdIcons[4]=(ImageView)findViewById(R.id.moreapp5);
		ivAdIcons[5]=(ImageView)findViewById(R.id.moreapp6);

		ivAdIcons[0].setOnClickListener(this);
		ivAdIcons[1].setOnClickListener(this);
		ivAdIcons[2].setOnClickListener(this);
		ivAdIcons[3].setOnClickListener(this);
		ivAdIcons[4].setOnClickListener(this);
		ivAdIcons[5].setOnClickListener(this);

		tvAdTitle[0]=(TextView)findViewById(R.id.moreapp_tv1);
		tvAdTitle[1]=(TextView)findViewById(R.id.moreapp_tv2);
		tvAdTitle[2]=(TextView)findViewById(R.id.moreapp_tv3);
		tvAdTitle[3]=(TextView)findViewById(R.id.moreapp_tv4);
		tvAdTitle[4]=(TextView)findViewById(R.id.moreapp_tv5);
		tvAdTitle[5]=(TextView)findViewById(R.id.moreapp_tv6);
		ApplicationProperties.setAdDetail();
		interstitialAd = new PublisherInterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID);
		interstitialAd.setAdListener(new InterstitialAdListener());
		// The configuration is fetched only when a network is reported. Otherwise no ad is
		// requested, and nothing in this activity updates the title, colours or app slots.
		if(isNetworkAvailable(getApplicationContext())){
			new PrefetchData().execute();
		}

		btnCreateAlbum=(ImageView)findViewById(R.id.btnCreateAlbum);
		btnCreateAlbum.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				createAlbumDialog = new Dialog(MainActivity.this);
				createAlbumDialog.setContentView(R.layout.album_name_dialog);
				createAlbumDialog.setTitle("Enter Album Name");
				final EditText edtAlbumName = (EditText) createAlbumDialog.findViewById(R.id.editAlbumName);
				Button btnSaveAlbumName=(Button)createAlbumDialog.findViewById(R.id.btnSaveAlbumName);
				btnSaveAlbumName.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						// Trimming means a name made only of spaces counts as empty and is
						// rejected with the toast.
						String albumName=edtAlbumName.getText().toString().trim();
						if(albumName.equals(""))
						{
							Toast.makeText(_context, "Please Enter Album Name", Toast.LENGTH_LONG).show();
						}
						else
						{
							AlbumMst album = new AlbumMst(_context);
							album.setAlbumName(albumName);
							album.setDate("date");
							album.setCoverpageid(-1);
							// A false result is reported to the user as a duplicate name.
							if(album.createAlbum())
							{
								Toast.makeText(_context, "Album Successfully Created", Toast.LENGTH_LONG).show();
								createAlbumDialog.dismiss();

								// The application object gets the name first, then the folder is
								// created. The id is looked up by name only after createAlbum
								// returned true.
								app.setCurrentSelectedAlbumName(albumName);
								CommonUtils.createAlbumDirectory(albumName);
								app.setCurrentSelectedAlbumId(album.getAlbumidByName(albumName));

								//save album name in shared pref.
								SharedPreferences sharedpreferences = getSharedPreferences("AlbumPrefs", MODE_PRIVATE);
								SharedPreferences.Editor editor = sharedpreferences.edit();
								// The name is also written to preferences, where
								// FullScreenViewActivity reads this same key to find the album.
								editor.putString(ApplicationProperties.CurrentSelectedAlbumName,albumName);
								editor.commit();

								Intent intAlbums=new Intent(_context,CoverPageSelectionActivity.class);
								intAlbums.putExtra(ApplicationProperties.CurrentSelectedAlbumName, albumName);
								startActivity(intAlbums);

							}else{
								Toast.makeText(_context, "Album with this name already exist!!", Toast.LENGTH_LONG).show();
							}
						}
					}
				});

				createAlbumDialog.show();
			}});

		btnMyAlbum=(ImageView)findViewById(R.id.btnMyAlbum);
		btnMyAlbum.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				Intent intAlbums=new Intent(_context,ShowAlbumListActivity.class);
				startActivity(intAlbums);
			}});

		SharedPreferences sharedpreferences = getSharedPreferences("AlbumPrefs", 
				MODE_PRIVATE);
		// PhotoAlbumApplication increments "appcounter" on every start, so the first start stores
		// 1 and the fifth stores 5, which passes the test below. From then on the dialog appears
		// each time this activity is created.
		int appcounter = sharedpreferences.getInt("appcounter", 0);
		if(appcounter>4){
			moreAppDialog= new Dialog(this);
			moreAppDialog.setContentView(R.layout.moreapp);
			moreAppDialog.setTitle("Thanks for support...");
			Button btnshareapp=(Button)moreAppDialog.findViewById(R.id.btnshareapp);
			Button btnmoreapp=(Button)moreAppDialog.findViewById(R.id.btnmoreapp);
			Button btnrateapp=(Button)moreAppDialog.findViewById(R.id.btnrateapp);

			btnshareapp.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					try{
						// The share text is the recommendation line followed by the store details
						// address ending in this package name. Any exception while starting the
						// chooser is caught and ignored.
						Intent i = new Intent(android.content.Intent.ACTION_SEND);  
						i.setType("text/plain");
						i.putExtra(android.content.Intent.EXTRA_SUBJECT, ApplicationProperties.appname);

						String sAux = "\nLet me recommend you this application\n\n";
						sAux = sAux+ "https://play.google.com/store/apps/details?id=";
						sAux = sAux +getApplicationContext().getPackageName()+"\n\n";
						i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);  
						startActivity(Intent.createChooser(i, "choose one"));
					}
					catch (Exception e) {
					}
				}
			});
			btnmoreapp.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					try{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// Searches the market for the publisher named in
						// ApplicationProperties.developername. If no app handles the market
						// scheme, startActivity throws and the catch drops it.
						intent.setData(Uri.parse("market://search?q=pub:"+ApplicationProperties.developername));
						startActivity(intent);
					}
					catch (Exception e) {
					}
				}
			});

			btnrateapp.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id="+ getApplicationContext().getPackageName()));
						startActivity(intent);
					}
					catch (Exception e) {			
					}
				}
			});
			moreAppDialog.show();
		}
	}

	/**
	 * Runs the HTTP GET on a background thread and parses the result in onPostExecute on the UI
	 * thread, where views may be touched. The two steps pass the response through the responce
	 * field.
	 */
	private class PrefetchData extends AsyncTask<Void, Void, Void> {
		protected void onPreExecute() {
			super.onPreExecute();
		}			
		protected Void doInBackground(Void... params) {

			// Fetch the ad configuration in the background
			responce = web.performGet("https://albumhost.example/apps/WeddingAlbum_getAppDetails.php");
			return null;
		}			
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try{
				// All steps run in order inside one try, so an exception at any point skips
				// everything after it. For example, a missing canShowAd key skips the title,
				// colours and app slots. The ad is requested only when canShowAd, after trimming,
				// equals "Y" in any letter case.
				JSONObject json=new JSONObject(responce);
				JSONArray jArray=json.getJSONArray("data");

				//****************Show Ad****************//
				if(json.getString("canShowAd").trim().equalsIgnoreCase("Y")){
					loadInterstitial();
				}

				//********Set Ad Title//
				if(!json.isNull("adTitle")){
					tvAdTitleTop.setText(json.getString("adTitle").trim());
				}
				if(!json.isNull("TopBgColor")){
					LinearLayout lLayout=(LinearLayout)findViewById(R.id.topLayout);
					// The colour arrives without the leading hash, so "FF0000" becomes "#FF0000".
					// A value Color.parseColor cannot read throws and ends processing here.
					lLayout.setBackgroundColor(Color.parseColor("#"+json.getString("TopBgColor")));
				}

				if(!json.isNull("BottomBGColor")){
					LinearLayout lLayout=(LinearLayout)findViewById(R.id.bottomLayout);
					lLayout.setBackgroundColor(Color.parseColor("#"+json.getString("BottomBGColor")));
				}

				for(int i=0;i<jArray.length();i++)
				{
					JSONObject obj=jArray.getJSONObject(i);

					// An entry with a blank appurl keeps its earlier slot data and title. Its icon
					// is still loaded below if appicon is not blank.
					if(jArray.getJSONObject(i).getString("appurl").trim().equalsIgnoreCase(""))
					{
						// no need to replace json 
					}
					else{
						// Index i addresses the six-slot arrays, so a seventh entry throws when it
						// reaches one of them, and the catch ends the loop.
						ApplicationProperties.replaceJson(obj, i);
						tvAdTitle[i].setText(obj.getString("appname"));								
					}

					if(!obj.getString("appicon").trim().equals(""))
					{				
						// Picasso loads the icon asynchronously and shows the launcher icon as a
						// placeholder meanwhile. The callback takes no action on success or error.
						Picasso.with(getApplicationContext())
						.load(Uri.parse(obj.getString("appicon").trim()))
						.placeholder(R.drawable.ic_launcher)
						.into(ivAdIcons[i], new Callback() {
							@Override
							public void onSuccess() {
							}
							@Override
							public void onError() {
							}
						});
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	public void onClick(View v) {
		// moreapp2 to moreapp6 map to positions 1 to 5. moreapp1, and any other view using this
		// listener, falls through to position 0.
		switch (v.getId()) {
		case R.id.moreapp2:
			gotoMarket(1);
			break;
		case R.id.moreapp3:
			gotoMarket(2);
			break;
		case R.id.moreapp4:
			gotoMarket(3);
			break;
		case R.id.moreapp5:
			gotoMarket(4);
			break;
		case R.id.moreapp6:
			gotoMarket(5);
			break;
		default:
			gotoMarket(0);
			break;
		}
	}
	public void gotoMarket(int position){
		try{
			// The URL is read from ApplicationProperties.jArrayApps. An out-of-range position, a
			// missing key or an unhandled URI throws and is swallowed, so the tap does nothing.
			String url=ApplicationProperties.jArrayApps.getJSONObject(position).getString("appurl");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
		}catch(Exception e){
		}
	}
	
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager connectivityManager= 
		(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network. Any non-null result
		// counts as available, without checking whether it is connected.
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	public void loadInterstitial() {
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		// Shows an ad that is already loaded, if there is one. Otherwise the listener shows the
		// new ad when it finishes loading.
		showInterstitial();
	}

	public void showInterstitial() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}
}
