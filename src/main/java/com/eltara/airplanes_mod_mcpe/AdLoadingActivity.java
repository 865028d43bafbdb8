package com.eltara.airplanes_mod_mcpe;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class AdLoadingActivity extends AppCompatActivity {
	
	
	//two progress bars with their percentage labels
    private ProgressBar progressBar;
    private ProgressBar secondProgressBar;
    private TextView progressText;
    private TextView secondProgressText;
    private Button startButton;
    private Button nextButton;
    /**
     * Created while the activity is constructed on the main thread, so tasks posted from the
     * worker thread run where views may be changed.
     */
    private Handler handler = new Handler();
    private int firstProgress = 0;
    private int secondProgress = 0;
    
    private TextView titleText;
    //item name shown in the title and in the progress labels
    String itemLabel;
    //parts of the asset image name
    String imageKeyPart1;
	String imageKeyPart2;
	String imageKeyPart3;
	
	
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    private boolean startNextOnClose;
    private Intent nextIntent;
    private boolean personalizedAds;
    private ConsentForm consentForm;
    private static final String PERSONALIZED_KEY = "q57e9ydm";
    public static final String PREFS_NAME = "vmxmdn5bnjmzbofee";
    
    
    //hide the banner and show the interstitial ad, or go on directly if it is not loaded
    private void showInterstitialOrNext() {
        bannerAd.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(AdLoadingActivity.this);
        } else {
            proceedAfterAd();
        }
    }
    
    
    //this loads an interstitial ad
    private void loadInterstitial() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
        	//non-personalized ad request
            Bundle extras = new Bundle();
            // "npa" set to "1" is the AdMob extra that requests non-personalized ads.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        }

        // The banner is loaded only from these callbacks, after the interstitial has either loaded
        // or failed.
        InterstitialAd.load(AdLoadingActivity.this, getString(R.string.Dmal4ac),
            adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        proceedAfterAd();
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        interstitialAd = null;
                        proceedAfterAd();
                    }
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the reference here means each loaded ad is shown only once, and
                        // onResume loads a fresh one when it finds null.
                        interstitialAd = null;
                    }
                });
                //load the banner ad as well
                loadBannerAd();
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;
                
                //load the banner ad even without an interstitial
                loadBannerAd();
            }
        });
    }
    
    
    private void proceedAfterAd() {
        // True only after the next button was pressed. The next activity starts without finishing
        // this one, so Back returns here.
        if (startNextOnClose) {
            startActivity(nextIntent);
        } else {
            finish();
        }
    }
    
    
    //load the banner ad and show it once it is loaded
    private void loadBannerAd() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
        	//non-personalized ad request
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        }
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {}
            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }
        });
    }
    
    
    /**
     * finish is overridden so that leaving this screen first shows a loaded interstitial. Clearing
     * startNextOnClose makes the dismiss callback call finish again rather than start the next
     * activity, and by then onAdShowedFullScreenContent has cleared interstitialAd, so the second
     * call reaches super.finish.
     */
    @Override
    public void finish() {
	bannerAd.setVisibility(View.GONE);
	startNextOnClose = false;
	if (interstitialAd != null) {
	    interstitialAd.show(AdLoadingActivity.this);
	} else {
		
	    super.finish();
		
	}
	
    }
    
    
    //consent dialog to choose personalized or non-personalized ads
    private void loadConsentForm() {
        URL privacyUrl = null;
        try {
            // privacyUrl stays null if the resource string is not a valid URL, and the form is
            // still built with it.
            privacyUrl = new URL(getString(R.string.Bkhqksympyepw7g));
        } catch (MalformedURLException e) {
           
        }

        consentForm = new ConsentForm.Builder(AdLoadingActivity.this, privacyUrl)
            .withPersonalizedAdsOption()
            .withNonPersonalizedAdsOption()
            .withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                consentForm.show();
            }

            @Override
            public void onConsentFormOpened() {
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                personalizedAds = consentStatus.equals(ConsentStatus.PERSONALIZED);
                if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                    // commit writes synchronously. The stored value is read in onCreate.
                    getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY, true).commit();
                } else {
                    getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(PERSONALIZED_KEY, false).commit();
                }
            }

            @Override
            public void onConsentFormError(String errorDescription) {
            }
        }).build();
        consentForm.load();
    }
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.eyymzn7jfblqt, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		
        int itemId = item.getItemId();
        
        if (itemId == R.id.An97xlwbzuwrni) {
            Uri uri = Uri.parse(getString(R.string.Bkhqksympyepw7g)); 
            try {
				
                // Exceptions, such as no app being able to open the link, are ignored, and the
                // menu still reports the item as handled.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
				
			} catch (Exception e) {
				
			}
        } else if (itemId == R.id.Lcr3g4up06) {
            try {
                loadConsentForm();
            } catch (Exception exception) {
               
            }
			
        }
		
        return true;
		
    }

    
    
    @Override
    public void onResume() { 
		
        super.onResume();
		
    // Runs after onCreate on first start too, so this is where the first interstitial is
    // requested.
    if (interstitialAd == null) {
	loadInterstitial();
    }
	
}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.zdac8xwvyz);
		
		bannerAd = findViewById(R.id.bannerAdView);
		// Defaults to personalized ads when no choice is stored. A choice made in the consent form
		// sets the field too, so it applies to this screen's next requests.
		personalizedAds = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(PERSONALIZED_KEY, true);
		
		
		//start button runs the progress, next button moves on once it finishes
		startButton = findViewById(R.id.Wmcmqfpg);
		nextButton = findViewById(R.id.kvgtb3bzduk);
		//the title text
		titleText = findViewById(R.id.Zy21zxufg3dxt);
		secondProgressText = findViewById(R.id.bwosjput4be);
		//these two progress bars have a timer
		progressText = findViewById(R.id.Napmpkgzsvwczaa);
		progressBar = findViewById(R.id.Iq4csrjygkzqkqqn);
		secondProgressBar = findViewById(R.id.Zazrmqsvyc8j);
		//image of the item, identified by the image key parts
		ImageView picturePortrait = findViewById(R.id.vshafbhxoxa8);
		//showing the item name as a title
		itemLabel = getIntent().getStringExtra("evpugka4qidgm2c");
		
		//parts of the image asset name
		imageKeyPart1 = getIntent().getStringExtra("N3pehjixf");
		imageKeyPart2 = getIntent().getStringExtra("ga129vn");
		imageKeyPart3 = getIntent().getStringExtra("Vwnzlw5xsrce0g");
		
		//set the title with the item name
	 	titleText.setText(getString(R.string.Gqivwfw)+ " " +itemLabel);
		
		
		//hiding next button, it shows only when progress finishes
		nextButton.setVisibility(View.INVISIBLE);
		
		//simulated progress, run on a background thread
		Runnable longRunnable = new Runnable() {
			
			@Override
			public void run() {
				
					//first timer progress
					SystemClock.sleep(830);
					
					// Each step sleeps 7 ms plus 1 to 330 ms. After the 830 ms delay, 100 steps
					// take about 17 s on average (100 x 172.5 ms), and anywhere from 0.8 s to 33.7
					// s.
					while(firstProgress < 100) {
					
					Random random = new Random();
					SystemClock.sleep(7);
					
						SystemClock.sleep(random.nextInt(330) + 1);
						firstProgress+=1;
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								
								// The posted task reads the field when it runs, so the bar can
								// skip values or show a later count than the step that posted it.
								progressBar.setProgress(firstProgress);
								
								progressText.setText(firstProgress+ getString(R.string.cmcqhrjunukpcqntn)+ " " +itemLabel);
								
							}
						});
					}
					
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							
							progressText.setText("100% OK");
							
							// Reset on the UI thread only after the loop has ended. The next
							// button resets it again.
							firstProgress = 0;
							
						}
					});
				
				SystemClock.sleep(1740);
				
				//show the second progress bar
				handler.post(new Runnable() {
						
							@Override
							public void run() {

								secondProgressBar.setVisibility(View.VISIBLE);
								secondProgressText.setVisibility(View.VISIBLE);
							}
						});
				
				//second timer progress
				while(secondProgress < 100) {
				
				Random random = new Random();
				
				SystemClock.sleep(4);

				SystemClock.sleep(random.nextInt(172) + 1);
				secondProgress+=1;
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						
						secondProgressBar.setProgress(secondProgress);
						
						secondProgressText.setText(secondProgress+ getString(R.string.umvlraae)+ " " +itemLabel);
						
					}
				});
				
			}
			
				handler.post(new Runnable() {
					
					@Override
					public void run() {
                       
						// The next button becomes visible only here, after both bars have reached
						// 100.
						nextButton.setVisibility(View.VISIBLE);
						secondProgressText.setText("100% OK");
                        secondProgress = 0;
                   	    
					}
				});
				
			}
		};
				
		//start button runs the simulated progress
		
		startButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					//progress set to percentage 0
					progressBar.setProgress(0);
					secondProgressBar.setProgress(0);
					
					progressBar.setVisibility(View.VISIBLE);
					progressText.setVisibility(View.VISIBLE);
					
					//start button changes the background on click and gets disabled
					startButton.setBackgroundResource(R.drawable.nesu3ju);
					// Disabling keeps a second thread from running the shared counters at the same
					// time. Only the next button enables it again.
					startButton.setEnabled(false);
					
					//next button stays hidden until progress bars finish
					nextButton.setVisibility(View.INVISIBLE);
					
					//run the progress on a background thread
					new Thread(longRunnable).start();
				}
		});
          
		  //next button resets the screen and opens the next activity after the interstitial ad
		   
		  nextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					//reset progress counters to 0
					firstProgress = 0;
					secondProgress = 0;
					
					//clear the progress labels
					progressText.setText("");
					secondProgressText.setText("");
					
					//this sets start button default background and enabled again
					startButton.setBackgroundResource(R.drawable.sz30tkxgyemharv);
					startButton.setEnabled(true);
					
					nextButton.setVisibility(View.INVISIBLE);
		   			progressBar.setVisibility(View.INVISIBLE);
		   			secondProgressBar.setVisibility(View.INVISIBLE);
		   			progressText.setVisibility(View.INVISIBLE);
		   			secondProgressText.setVisibility(View.INVISIBLE);
					
					// Makes proceedAfterAd start the next activity when the ad closes, fails to
					// show, or was never loaded.
					startNextOnClose = true;							
               		nextIntent = new Intent(AdLoadingActivity.this, PlaneLoaderActivity.class);
					//extras to pass to the next activity
					nextIntent.putExtra("evpugka4qidgm2c", itemLabel);
					nextIntent.putExtra("ga129vn", imageKeyPart2);
					nextIntent.putExtra("Vwnzlw5xsrce0g", imageKeyPart3);
					nextIntent.putExtra("N3pehjixf", imageKeyPart1);
               		//show the interstitial ad, then start the next activity
					showInterstitialOrNext();
		   			
				}
		 });
		 
		 // A missing key part becomes the text "null" in the asset name. A missing or undecodable
		 // asset gives a null bitmap, which leaves the view empty.
		 picturePortrait.setImageBitmap(loadAssetBitmap(this, "img/ydpi3pd0q" +imageKeyPart1+ imageKeyPart2+ imageKeyPart3+ ".jpg"));
		 //this fits all images to the imageview auto-resizing
		 picturePortrait.setAdjustViewBounds(true);
		 picturePortrait.setScaleType(ImageView.ScaleType.FIT_CENTER) ;
		 
		 
	}
	
	
	
	
	//this loads assets (images)
	public static Bitmap loadAssetBitmap(Context context, String assetName) {
		// Returns null when the asset cannot be opened or decoded, so callers must accept a null
		// bitmap.
		AssetManager assetManager = context.getResources().getAssets();
		Bitmap bitmap = null;
		try {
            InputStream inputStream = assetManager.open(assetName);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
		
            e.printStackTrace();
        }
		return bitmap;
	}
	

}
