/*
 * Shows a web page inside a fragment. onCreate reads the url argument, and onCreateView adjusts
 * the host activity's ad and action bar state, then inflates and binds the layout. onViewCreated
 * either shows a no-connection message or loads the url with JavaScript on, with a progress bar
 * shown until loading reaches 100. The callbacks share the url field and the bound views, and they
 * rely on Android calling them in that order.
 */
package com.quanerix.spiralphoto.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanerix.spiralphoto.R;
import com.quanerix.spiralphoto.activities.BaseActivity;
import com.quanerix.spiralphoto.activities.MainActivity;
import com.quanerix.spiralphoto.activities.SubActivity;

public class WebviewFrag extends Fragment {

    private String url;

    /**
     * These fields are filled by ButterKnife.bind in onCreateView, so they are null before that
     * call; they are package-visible so that the binding class in this package can assign them.
     */
    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.tvNoInternet)
    TextView tvNoInternet;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Returns false for a null context, for no active network, for a network that is not yet
     * connected, and when the system lookup throws; only an active, connected network gives true.
     */
    public boolean isNetworkAvailable(final Context context) {

        if (context != null) {
            try {
                ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                return (activeNetworkInfo != null) && activeNetworkInfo.isConnected();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getActivity() returns null when the fragment is detached, and the check then reports no
        // network, so the message is shown.
        if (!isNetworkAvailable(getActivity())) {
            tvNoInternet.setVisibility(View.VISIBLE);
        } else {
            tvNoInternet.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            // Hides the bar when the reported progress reaches 100; any lower value leaves it as
            // it is.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    if (progress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });

            // Setting a WebViewClient makes links the page follows load in this WebView rather
            // than being handed to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            // url is set in onCreate from the arguments, which must contain a "url" entry or this loads
            // null.
            webView.loadUrl(url);
        }
    }


    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must supply the argument bundle; with no arguments this call throws.
        url = getArguments().getString("url");
    }

    /**
     * The host is cast to BaseActivity without a check, so this fragment must live in a
     * BaseActivity subclass; SubActivity and MainActivity hosts also have ads hidden first.
     */
    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).updateAdVisibility(false);
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateAdVisibility(false);
        }

        ((BaseActivity) getActivity()).getSupportActionBar().show();
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle("Games");
        ((BaseActivity) getActivity()).showActionBar();
        ((BaseActivity) getActivity()).setActionBarColor(R.color.transparent);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.frag_webview, container, false);
        ButterKnife.bind(this, v);
        return v;
    }
}
