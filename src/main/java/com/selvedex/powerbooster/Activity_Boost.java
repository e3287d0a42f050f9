/*
 * Drives a memory boost screen with several animations. On creation it spins a logo, counts a
 * label up to the share of RAM available and fills a second bar over about five seconds; onResume
 * animates the main ring up to the share of RAM in use. Done is enabled only when that second bar
 * nearly fills. Pressing it runs MemBoost, which a shared preference limits to once per ten
 * minutes and which kills background processes and records a random freed-cache figure; the screen
 * then opens Activity_More_Apps and finishes. Worker threads and a Timer touch views only through
 * posts to the UI thread.
 */
package com.selvedex.powerbooster;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selvedex.powerbooster.Utils.AppUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps view references, the memory figures behind the counters and the boost results; totalMemory
 * is set in Init and must be known before any percentage is computed.
 */
public class Activity_Boost extends ActionBarActivity implements View.OnClickListener {
    private ProgressBar mProgress;
    private ProgressBar mProgress1;
    private Context mContext;
    /**
     * Total RAM in bytes from getTotalMemory, or 0 when /proc/meminfo could not be read.
     */
    private long totalMemory;
    Button btnDone;
    private InterstitialAd interstitialAds;
    private TextView tvPerUsed, tvPer, tvUsed,tvMsg;
    private ImageView imgLogo;

    private long beforeMemory;
    /**
     * Running process count before kills minus the count after; set only by a boost that passes
     * the ten-minute check.
     */
    private int processesKilled;
    /**
     * Random figure from MemBoost, logged as a byte count through formatMemSize.
     */
    private int cacheFreed;
    /**
     * Names of the processes MemBoost asked to kill, appended on each boost.
     */
    private ArrayList<String> pList = null;
    Toolbar mToolbar;

    /**
     * Whole percent of RAM available when Init ran, the target of the label counter.
     */
    private int availablePercentage;
    /**
     * Written by the progress thread and read by the runnables it posts, each of which sees the
     * value current when it runs, not when it was posted.
     */
    private int progressStatus = 0;
    /**
     * Created during construction on the main thread, so its posts run on the main looper.
     */
    private Handler handler = new Handler();
    FrameLayout adBar;
    AdView adView;
    Handler bannerHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);

       mToolbar = (Toolbar) findViewById(R.id.toolbar1);
        final Typeface font = Typeface.createFromAsset(getAssets(), "helvetica_normal.ttf");

        TextView mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mTitle.setTypeface(font);
       mTitle.setText(getResources().getString(R.string.tital_boost));
        setSupportActionBar(mToolbar);
       getSupportActionBar().setHomeButtonEnabled(true);
       getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
       getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        Random random = new Random();
        // nextInt(3) yields 0, 1 or 2, so the interstitial is requested on about one launch in
        // three.
        int pick = random.nextInt(3);
        if (pick == 2) {
            firsttimeloadad();
        }
        adBar = (FrameLayout) findViewById(R.id.addbar);
        // The bar stays hidden until bannerHandler gets message 121.
        adBar.setVisibility(View.GONE);
        LoadBannerAd(adBar);
        // Runs after setContentView because it looks up views in the inflated layout.
        Init();
    }

    private void Init() {
        mContext = Activity_Boost.this;
        // Has to come before the percentage below, which divides by it.
        totalMemory = getTotalMemory();
        mProgress = (ProgressBar) findViewById(R.id.progres_ram);
        mProgress1 = (ProgressBar) findViewById(R.id.progressBar2);
        imgLogo = (ImageView) findViewById(R.id.img_logo);
        tvPerUsed = (TextView) findViewById(R.id.tv_per_used);
        tvPer = (TextView) findViewById(R.id.tv_per);
        tvUsed = (TextView) findViewById(R.id.textView);
        tvMsg = (TextView) findViewById(R.id.tv_msg);

        Typeface font = Typeface.createFromAsset(getAssets(), "helvetica_normal.ttf");
        Typeface tvPerUsedF = Typeface.createFromAsset(getAssets(), "ROBOTOCONDENSED-LIGHT.TTF");
        tvPerUsed.setTypeface(tvPerUsedF);
        tvPer.setTypeface(font);
        tvUsed.setTypeface(font);
        tvMsg.setTypeface(font);

        btnDone = (Button) findViewById(R.id.btn_done);
        Animation mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.circal);
        mAnimation.setDuration(500);
        imgLogo.startAnimation(mAnimation);
        btnDone.setOnClickListener(this);
        // Done starts disabled; the progress thread below is what enables it.
        btnDone.setEnabled(false);
        pList = new ArrayList<String>();
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        long availableMem = mi.availMem;
        // availablePercentage holds the available share of memory. For example, 1.5 GB free of 3 GB
        // gives 50.
        float temp = (float) availableMem / (float) totalMemory;
        int Percentage = (int) (temp * 100);
        // If less than 1% is available, availablePercentage keeps its default of 0 and the counter
        // below shows only 0.
        if (Percentage != 0) {
            availablePercentage = Percentage;
        }


        // Counts from 0 to availablePercentage off the UI thread, sleeping 100 ms per step and
        // posting each value through mProgress; for 40 that is 41 steps, about 4.1 seconds.
        final Runnable r = new Runnable() {
            public void run() {
                for (int value = 0; value <= availablePercentage; value++) {
                    final int finalValue = value;
                    doFakeWork();
                    mProgress.post(new Runnable() {
                        @Override public void run() {
                            if (availablePercentage == finalValue) {
                                tvPerUsed.setText(String.valueOf(availablePercentage));
                            } else {
                                tvPerUsed.setText(String.valueOf(finalValue));
                            }

                        }
                    });
                }
            }
        };
        new Thread(r).start();

        // Start long running operation in a background thread
        new Thread(new Runnable() {
            public void run() {
                // 100 steps of 50 ms fill mProgress1 in about five seconds. Done stays disabled
                // until a posted update sees 99 or more.
                while (progressStatus < 100) {
                    progressStatus += 1;
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mProgress1.setProgress(progressStatus);
                            if (progressStatus >= 99) {
                                btnDone.setEnabled(true);
                            }
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Blocks the calling thread for 100 ms; its only caller is the counter thread, so the UI
     * thread is never blocked here.
     */
    private void doFakeWork() {
        try {

            Thread.sleep(100);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs after onCreate and on every return to the screen, so the ring replays each time.
     */
    @Override protected void onResume() {
        super.onResume();

        fillData();
    }

    /**
     * Animates mProgress from 0 to the percentage of RAM in use, derived from the two AppUtil
     * values, one point per Timer tick.
     */
    private void fillData() {
        if (timer != null) timer.cancel();
        // onResume runs on every return to the screen, so the last Timer is cancelled, a fresh one
        // replaces it and the ring restarts from 0.
        timer = new Timer();
        final long availableMem = AppUtil.getAvailMemory(mContext);
        final long totalMem = AppUtil.getTotalMemory(mContext);
        // Used share: a total of 4 GB with 1 GB available gives (4 - 1) / 4 * 100 = 75.
        final double percentage = ((double) (totalMem - (availableMem)) / (double) totalMem) * 100;
        mProgress.setProgress(0);
        // First tick after 50 ms, then every 20 ms; each tick moves to the UI thread, adds one
        // point and cancels the timer once the cast percentage is reached, so 75 takes 75 ticks,
        // about 1.5 seconds.
        timer.schedule(new TimerTask() {
            @Override public void run() {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        if (mProgress.getProgress() >= ((int) percentage)) {
                            timer.cancel();
                        } else {
                            mProgress.setProgress(mProgress.getProgress() + 1);

                        }
                    }
                });
            }
        }, 50, 20);
    }

    /**
     * Timer of the running ring animation; fillData cancels and replaces it.
     */
    private Timer timer;


    /**
     * Returns total RAM in bytes from the MemTotal line of /proc/meminfo, or 0 when reading throws
     * IOException.
     */
    private long getTotalMemory() {
        String meminfoPath = "/proc/meminfo";
        long initial_memory = 0, free_memory = 0;
        // Seeds the joined text, so after the split the tokens are tag, MemTotal:, number, kB,
        // MemFree:, number, kB.
        String tag = "tag";
        try {
            FileReader localFileReader = new FileReader(meminfoPath);
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            for (int i = 0; i < 2; i++) {

                tag += (" " + localBufferedReader.readLine());
            }
            String[] arrayOfString = tag.split("\\s+");
            for (String num : arrayOfString) {
                Log.i(tag, num + "\t");

            }

            // Index 2 is the MemTotal number in kB and index 5 the MemFree number, which holds
            // only while the first two lines have that name, number, kB layout.
            initial_memory = Integer.valueOf(arrayOfString[2]).intValue();
            free_memory = Integer.valueOf(arrayOfString[5]).intValue(); //Free_Memory...
            Log.d("MEM", "FREE " + free_memory / 1024 + " MB");
            Log.d("MEM", "INIT " + initial_memory * 1024 + " MB");
            localBufferedReader.close();
        } catch (IOException e) {

        }
        // Converts kB to bytes: 3,000,000 kB gives 3,072,000,000.
        return initial_memory * 1024;
    }


    private void updateMemoryStatus(boolean isBoost) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        long availableMem = mi.availMem;
        float temp = (float) availableMem / (float) totalMemory;
        int Percentage = (int) (temp * 100);
        if (Percentage != 0) {
            String per3 = formatMemSize(totalMemory - availableMem, 0);

        }


    }

    /**
     * Formats a byte count in powers of 1024; decNum sets the decimals for KB and MB, while GB
     * always gets two and plain bytes none.
     */
    public static String formatMemSize(long size, final int decNum) {

        final String K = "KB", M = "MB", G = "GB", B = "B";
        float fileSize = 0;
        String prefix = "";
        String pattern = "%." + decNum + "f";

        // Examples: 512 gives 512 B, 1536 with decNum 0 gives 2 KB because %.0f rounds 1.5 up, and
        // 3,221,225,472 gives 3.00 GB.
        if (1024L > size) {
            return String.valueOf(size) + " " + B;
        } else if (1024L * 1024 > size) {
            fileSize = (float) size / 1024;
            prefix = K;
        } else if (1024 * 1024L * 1024 > size) {
            fileSize = (float) size / (1024 * 1024);
            prefix = M;
        } else {
            fileSize = (float) size / (1024 * 1024 * 1024);
            prefix = G;
            pattern = "%.2f";
        }

        return String.format(pattern, fileSize)
                + " " + prefix;
    }

    /**
     * Both boost outcomes end the same way: the next screen opens with a slide transition and this
     * activity finishes.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_done:
                if (MemBoost()) {
                    Log.i("Total Process Killed: ", "" + processesKilled);
                    Log.i("Total Cache: ", formatMemSize(cacheFreed, 0));
                } else {
                    // Reached when MemBoost declined because the last boost was ten minutes ago or
                    // less.
                    tvMsg.setText(getResources().getString(R.string.memory_msg));
                }
                Intent i = new Intent(this, Activity_More_Apps.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                finish();
                break;
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Returns false and changes nothing when the last boost, kept as date_last in the CACHE
     * preferences, was ten minutes ago or less; otherwise it stamps the time, tries a cache free
     * through reflection, kills background processes, stores the counts and returns true.
     */
    private boolean MemBoost() {


        final PackageManager pm = getPackageManager();
        //Get all methods on the PackageManager
        Method[] methods = pm.getClass().getDeclaredMethods();
        int methodCount = methods.length;
        int cacheSizeNum;
        boolean ret = false;
        SharedPreferences pref = getSharedPreferences("CACHE", MODE_PRIVATE);
        long date_last = pref.getLong("date_last", 0);
        long date_new = System.currentTimeMillis();
        long distance = date_new - date_last;
        // Any gap above two hours is also above ten minutes, so this passes exactly when more than
        // ten minutes have passed; on first use date_last is 0 and the gap is the whole clock
        // value, so it passes.
        if (distance > 10 * 60 * 1000l || distance > 2 * 60 * 60 * 1000l) {

            date_new = System.currentTimeMillis();
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong("date_last", date_new);
            // The stamp is saved before any work, so the next boost is blocked for ten minutes
            // even if a later step throws.
            editor.commit();
            // With the one-day cap, 86,400 s gives de 240 and cacheSize 20,736,000, so 15 times
            // that still fits in an int.
            if (distance > 24 * 60 * 60 * 1000l) {
                distance = 24 * 60 * 60 * 1000l;
            }
            int cacheSize = (int) (distance / 1000); // seconds
            // One unit per six minutes elapsed: 20 minutes is 1200 s, de 3, cacheSize 3600, and
            // cacheSizeNum then falls between 3600 and 54,000.
            int de = cacheSize / (60 * 6);
            Random rd = new Random();
            if (de > 0) {
                cacheSize *= (de);
            }
            // reported amount freed: a random value between cacheSize and 15 * cacheSize
            cacheSizeNum = cacheSize + rd.nextInt(15 * cacheSize - cacheSize + 1);
            methods = pm.getClass().getDeclaredMethods();
            // Only the first method reflection lists is tried, and only if it is named
            // freeStorage; getDeclaredMethods gives no fixed order, and any exception from invoke
            // is printed and ignored.
            if (methodCount > 0) {
                Method m = methods[0];

                if (m.getName().equals("freeStorage")) {
                    try {
                        m.invoke(pm, 0L, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            ActivityManager acm = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            acm.getMemoryInfo(mi);
            beforeMemory = mi.availMem;


            List<ActivityManager.RunningAppProcessInfo> procList = acm.getRunningAppProcesses();
            // Count before the kills, compared later with a fresh list.
            int procBeforeKills = procList.size();
            for (int i = 0; i < procList.size(); i++) {
                Log.v("process: " + i, procList.get(i).processName + " pid: " + procList.get(i).pid
                        + " importance: " + procList.get(i).importance + " reason: " + procList.get(i).importanceReasonCode);

            }

            for (int i = 0; i < procList.size(); i++) {
                ActivityManager.RunningAppProcessInfo rapi = procList.get(i);

                int taskImp = rapi.importance;
                int pid = rapi.pid;

                String task = rapi.processName;
                // Processes with exactly these names are skipped; every other process name goes
                // into pList and is passed to killBackgroundProcesses three times.
                if (!task.equals("com.example.memoryboostexample")
                        && !task.equals("android")
                        && !task.equals("com.android.bluetooth")
                        && !task.equals("android.process.acore")
                        && !task.equals("system") && !task.equals("com.android.phone")
                        && !task.equals("com.android.systemui")
                        && !task.equals("com.android.launcher")) {
                    Log.v("manager", "task " + task + " pid: " + pid + " has importance: " + taskImp + " WILL KILL");
                    pList.add(task);
                    for (int i1 = 0; i1 < 3; i1++) {
                        acm.killBackgroundProcesses(procList.get(i).processName);
                    }
                }
            }


            procList = acm.getRunningAppProcesses();
            int procAfterKills = procList.size();
            for (int i = 0; i < procList.size(); i++) {
                Log.v("proces after killings: " + i, procList.get(i).processName + " pid:" + procList.get(i).pid
                        + " importance: " + procList.get(i).importance + " reason: "
                        + procList.get(i).importanceReasonCode);
            }

            // A difference of two snapshots, so processes that start or restart in between can
            // make it zero or negative.
            this.processesKilled = procBeforeKills - procAfterKills;

            cacheFreed = cacheSizeNum;
            ret = true;
        } else {
            ret = false;
        }
        return ret;

    }


    /**
     * Requests an interstitial for the full_id unit and shows it from onAdLoaded as soon as it is
     * ready; a load failure only reaches the base listener.
     */
    public void firsttimeloadad() {
        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.full_id));
        interstitialAds.loadAd(new AdRequest.Builder().build());
        interstitialAds.setAdListener(new ToastAdListener(getApplicationContext()) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    /**
     * Builds a smart banner in code, adds it centred to the given bar and requests an ad;
     * BannerAdListner receives bannerHandler, and the bar becomes visible only when that handler
     * gets what 121.
     */
    private void LoadBannerAd(FrameLayout addBar) {
        bannerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Returning false lets Handler go on to its own handleMessage, which does nothing
                // in a plain Handler.
                if (msg.what == 121) {
                    adBar.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        adView = new AdView(getApplicationContext());
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new BannerAdListner(getApplicationContext(), bannerHandler));
        FrameLayout.LayoutParams adParms = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        addBar.addView(adView, adParms);
        adView.loadAd(new AdRequest.Builder().build());
        System.out.println("admob called");
    }
}
