/*
 * Runs a single-screen photo editor. The user picks or shoots a photo, it is cropped, decoded near
 * screen size and shown in a GPUImageView with one filter at a time. Overlays are stacked in one
 * layout and recorded in listImage, so the delete button removes them newest first. These overlays
 * are PhotoView stickers (stickers, text images, alphabet letters and randomly placed copies of
 * the user's text) and DrawingView layers, plus a translucent shape shown as a background. The
 * string kindeffect names the asset folder shown in the bottom strip and decides what a tap on a
 * strip item does. Saving and sharing flatten the filtered photo and overlays by reading the
 * drawing cache of the rlsave area into a JPEG. The move, zoom, rotate, recolor and delete
 * controls act on the PhotoView holding the single border view ivBoder.
 */
package com.brasaza.multitext;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.devsmart.android.ui.HorizontalListView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nineoldandroids.view.ViewHelper;
import com.brasaza.multitext.bitmap.BitmapLoader;
import com.brasaza.multitext.filter.IF1977Filter;
import com.brasaza.multitext.filter.IFAmaroFilter;
import com.brasaza.multitext.filter.IFBrannanFilter;
import com.brasaza.multitext.filter.IFEarlybirdFilter;
import com.brasaza.multitext.filter.IFHefeFilter;
import com.brasaza.multitext.filter.IFHudsonFilter;
import com.brasaza.multitext.filter.IFInkwellFilter;
import com.brasaza.multitext.filter.IFLomoFilter;
import com.brasaza.multitext.filter.IFLordKelvinFilter;
import com.brasaza.multitext.filter.IFNashvilleFilter;
import com.brasaza.multitext.filter.IFRiseFilter;
import com.brasaza.multitext.filter.IFSierraFilter;
import com.brasaza.multitext.filter.IFSutroFilter;
import com.brasaza.multitext.filter.IFToasterFilter;
import com.brasaza.multitext.filter.IFValenciaFilter;
import com.brasaza.multitext.filter.IFWaldenFilter;
import com.brasaza.multitext.filter.IFXprollFilter;
import com.brasaza.multitext.filter.NoneFilter;
import com.brasaza.multitext.touch.ComponentFactory;
import com.brasaza.multitext.touch.PhotoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Receives PhotoView callbacks through OnPhotoListener; the PhotoViews also get references to the
 * control panels and the shared border view so they can show them when touched.
 */
public class TextActivity extends Activity implements PhotoView.OnPhotoListener{

	/**
	 * Renders bmOriginal with the current filter; its getCurrent() frame is what saving and
	 * sharing copy into the flattened image.
	 */
	private GPUImageView mGPUImageView;
	/**
	 * Cropped photo decoded near screen size; it stays null until the first crop succeeds, and the
	 * sticker, shape, draw, effect, delete, save, share and text buttons refuse to act with a
	 * toast while it is null.
	 */
	private Bitmap bmOriginal;
	/**
	 * Last shape bitmap decoded by ApplyShape and shown as the background of rlshape; a failed
	 * decode leaves the previous value in place.
	 */
	private Bitmap bmShape;
	/**
	 * Loading dialog shared by SaveImage, Dobackground and DoText; each task dismisses whatever
	 * dialog is showing before it creates a new one, so at most one is tracked here.
	 */
	private Dialog progressDialog = null;
	/**
	 * Request codes for the camera, the crop screen and the file picker; onActivityResult
	 * dispatches on them, and the share chooser uses the separate literal 6.
	 */
	private static final int PICK_FROM_CAMERA = 1;
	private static final int CROP_IMAGE = 2;
	private static final int PICK_FROM_FILE = 3;
	/**
	 * Overlay container whose children are the PhotoView and DrawingView layers; the move, zoom,
	 * rotate and delete helpers scan its children in index order.
	 */
	private RelativeLayout flayout;
	/**
	 * Asset paths listed in the bottom strip; the adapters append to it and read it by position,
	 * and every Load method clears it before refilling.
	 */
	public ArrayList<String> itemListEffect;
	/**
	 * Color strings from R.array.color_array, each passed to Color.parseColor when used, so every
	 * entry must be in a format that method accepts.
	 */
	public ArrayList<String> colorList;
	/**
	 * Current strip mode: empty, or one of "effect", "stickers", "shapes", "text1", "text2",
	 * "alphatext" or "draw"; the strip click handler branches on it.
	 */
	public String kindeffect;
	private HorizontalListView gridviewdeco;
	/**
	 * Thumbnail decode size for strip items, 70 dp converted to pixels.
	 */
	public int heightIcon;
	/**
	 * Overlays in the order they were added; pressBack removes the last entry, and getStickerText
	 * and removeList search it from the start.
	 */
	private ArrayList<View> listImage;
	private RelativeLayout rlcontrol;
	/**
	 * One shared border image; a view can have a single parent, so it is detached from every
	 * PhotoView by RemoveBoder before AddBoder attaches it to another.
	 */
	private ImageView ivBoder;
	private RelativeLayout rlstickercontrol;
	private RelativeLayout rlshape;
	private AlertDialog alert;
	private RelativeLayout rlsave;
	/**
	 * Filter types indexed by strip position, built by loadListFilter; position i of the effect
	 * strip selects entry i.
	 */
	private ArrayList<FilterKind> listFilter;
	/**
	 * Strip position of the chosen effect, handed to Dobackground through this field because the
	 * task takes no parameters.
	 */
	private int posi;
	private HorizontalScrollView hsvcontrol;
	private ImageView btnnextcontrol;
	private RelativeLayout rlMore;
	/**
	 * Asset paths of the fonts under "font/", one of which randomText picks at random for each
	 * text copy.
	 */
	private ArrayList<String> listFont;
	/**
	 * Initial width of a new sticker, set to half the screen width; the height follows the
	 * bitmap's aspect ratio.
	 */
	private int widthIcon;
	/**
	 * Sweetness font applied to every view under the root layout by Utils.overrideFonts.
	 */
	private Typeface tf;
	private RelativeLayout rltext;
	private EditText edttext;
	private ImageView imgok;
	private RelativeLayout rltmp;
	private TextView tvthongbao;
	/**
	 * Current user text; it starts empty, is set to "Hello" after each new crop, and changes only
	 * through the OK button of the text panel.
	 */
	private String textContent = "";
	private InterstitialAd interstitial; 
	/**
	 * Row of color swatches built by setColorSticker; a tap recolors the sticker that holds the
	 * border.
	 */
	private LinearLayout llsticker;
	private HorizontalScrollView hsvsticker;
	
	/**
	 * Loading the AsyncTask class here initializes its static state on the calling thread, which
	 * is the main thread in onCreate; any failure is ignored. All layout and wiring happens in
	 * Load.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {	
			Class.forName("android.os.AsyncTask");
		} catch(Throwable ignore) {
			// ignored
		}
		super.onCreate(savedInstanceState);
		try{
			System.gc();
		}catch(Exception ex){}
		Load();
	}
	
	/**
	 * Builds the whole screen. It resolves storage paths and screen sizes into Utils, loads the
	 * filter, font and color lists, wires every button, finds the panels and finally opens the
	 * photo picker and starts the ads. The click handlers defined first read fields such as
	 * rlcontrol, rltext and rlMore that are assigned later in this method; this works because
	 * clicks are only delivered after Load has returned.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void Load(){
		setContentView(R.layout.activity_text);
		
		bannerAds();
		
		// The camera writes into this temp file, cropping reads it, and saveImageTmp overwrites it
		// for sharing; it lives in the external Pictures folder when storage is mounted and in the
		// app files directory otherwise.
		String state = Environment.getExternalStorageState();
        File tmpfile;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
        	try{
        		tmpfile = new File(Environment.getExternalStorageDirectory()+File.separator+"Pictures", "tempphoto.jpg");
	        }catch(Exception ex){
	        	tmpfile = new File(Environment.getExternalStorageDirectory(), "tempphoto.jpg");
	        }
        }else
        tmpfile = new File(this.getFilesDir(), "tempphoto.jpg");
        Utils.mOriginalPhotoPath = tmpfile.getAbsolutePath();
        
        // Folder for saved photos, placed under the same external-or-internal choice as the temp
        // file; saveImage creates it on first use.
        File tmpfile1;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
        	try{
        		tmpfile1 = new File(Environment.getExternalStorageDirectory()+File.separator+"Pictures"+ File.separator + Utils.FolderSaved);
        	}catch(Exception ex){
        		tmpfile1 = new File(Environment.getExternalStorageDirectory() + File.separator + Utils.FolderSaved);
        	}
        }else{
        	tmpfile1 = new File(this.getFilesDir() + File.separator + Utils.FolderSaved);
        	
        }
        Utils.targetPath = tmpfile1.getAbsolutePath();
        
        // Utils.height is the screen height less 110 dp and sizes both the save area and the photo
        // decode, while Utils.width is the full screen width. For example, a 1920 px tall screen
        // at density 3 gives 1920 - 330 = 1590.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);	
        Utils.height = dm.heightPixels - Utils.convertDpToPixel(110, this);
        Utils.heightScreen = dm.heightPixels;
        Utils.width = dm.widthPixels;
        
        // These lists must be filled before use: listFilter before the effect strip is shown, and
        // fonts and colors before setColorSticker at the end of Load and before any randomText
        // call.
        loadListFilter();
        loadListFonts();
        loadListColors();
        
        heightIcon = Utils.convertDpToPixel(70, this);
        
        listImage = new ArrayList<View>();
        
        itemListEffect = new ArrayList<String>();
		
        hsvcontrol = (HorizontalScrollView)findViewById(R.id.hsvcontrol);
        btnnextcontrol = (ImageView)findViewById(R.id.btnnextcontrol);
        llsticker = (LinearLayout)findViewById(R.id.llsticker);
        hsvsticker = (HorizontalScrollView)findViewById(R.id.hsvsticker);
        
        // Each tap scrolls the toolbar 100 px further, or to the end when less than 100 px remain.
        // With scrollX 300, width 720 and content 1200, 300 + 720 + 100 = 1120 < 1200, so it
        // scrolls to 400.
        btnnextcontrol.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(hsvcontrol.getScrollX() + hsvcontrol.getWidth()  + 100 < hsvcontrol.getChildAt(0).getMeasuredWidth()){
					hsvcontrol.smoothScrollTo(hsvcontrol.getScrollX() + 100, 0);
				}else{
					hsvcontrol.smoothScrollTo(hsvcontrol.getChildAt(0).getMeasuredWidth(), 0);
				}
			}
		});
        
        
        // Toggles the extra-tools panel after closing the border and the other panels, so only one
        // panel is open at a time.
        final ImageView btnMore = (ImageView)findViewById(R.id.btnMore);
        btnMore.bringToFront();
        btnMore.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				RemoveBoder();
				rlcontrol.setVisibility(View.GONE);
				rltext.setVisibility(View.GONE);
				rlstickercontrol.setVisibility(View.GONE);
				
				if(rlMore.getVisibility() == View.VISIBLE){
					rlMore.setVisibility(View.GONE);
				}else{
					rlMore.setVisibility(View.VISIBLE);
				}
			}
		});
        
        // Opens the camera-or-gallery choice; this button works even before a photo exists.
        final ImageView btnCapture = (ImageView)findViewById(R.id.btnCapture);
        btnCapture.bringToFront();
        btnCapture.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				showDialogClick();
			}
		});
        
        // Asks for confirmation before finishing the activity; "No" just closes the dialog.
        final ImageView btnHome = (ImageView)findViewById(R.id.btnHome);
        btnHome.bringToFront();
        btnHome.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
				            //Yes button clicked
				        	finish();
				            break;
	
				        case DialogInterface.BUTTON_NEGATIVE:
				            //No button clicked
				            break;
				        }
				    }
				};
				AlertDialog.Builder builder = new AlertDialog.Builder(TextActivity.this);
				builder.setMessage("Do you want to back to home?").setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show();
			}
		});
        
        
        // The sticker, shape, draw, effect and sample-text buttons share one pattern: refuse with
        // a toast when no photo is loaded, otherwise show rlcontrol, close the other panels, set
        // the panel caption and fill the strip from the matching asset folder.
        final ImageView btnLoadStiker = (ImageView)findViewById(R.id.btnLoadSticker);
        btnLoadStiker.bringToFront();
        btnLoadStiker.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				if(bmOriginal == null){
					Toast.makeText(getApplicationContext(), "You must take a photo before add sticker", Toast.LENGTH_SHORT).show();
				}else{
					rlcontrol.setVisibility(View.VISIBLE);
					rltext.setVisibility(View.GONE);
					RemoveBoder();
					rlstickercontrol.setVisibility(View.GONE);
					rlMore.setVisibility(View.GONE);
					tvthongbao.setText("Sticker - Using two fingers to zoom Sticker");
					LoadCuteSticker();
				}
			}
		});
        
        final ImageView btnLoadShape = (ImageView)findViewById(R.id.btnLoadShape);
        btnLoadShape.bringToFront();
        btnLoadShape.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				if(bmOriginal == null){
					Toast.makeText(getApplicationContext(), "You must take a photo before add shape", Toast.LENGTH_SHORT).show();
				}else{
					rlcontrol.setVisibility(View.VISIBLE);
					rltext.setVisibility(View.GONE);
					RemoveBoder();
					rlstickercontrol.setVisibility(View.GONE);
					rlMore.setVisibility(View.GONE);
					tvthongbao.setText("Shapes");
					LoadShape();
				}
			}
		});
        
        final ImageView btnLoadDraw = (ImageView)findViewById(R.id.btnLoadDraw);
        btnLoadDraw.bringToFront();
        btnLoadDraw.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				if(bmOriginal == null){
					Toast.makeText(getApplicationContext(), "You must take a photo before draw", Toast.LENGTH_SHORT).show();
				}else{
					rlcontrol.setVisibility(View.VISIBLE);
					rltext.setVisibility(View.GONE);
					RemoveBoder();
					rlstickercontrol.setVisibility(View.GONE);
					rlMore.setVisibility(View.GONE);
					tvthongbao.setText("Draw");
					LoadDraw();
				}
			}
		});
        
        final ImageView btnEffect = (ImageView)findViewById(R.id.btnLoadEffect);
        btnEffect.bringToFront();
        btnEffect.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				if(bmOriginal == null){
					Toast.makeText(getApplicationContext(), "You must take a photo before add effect", Toast.LENGTH_SHORT).show();
				}else{
					rlcontrol.setVisibility(View.VISIBLE);
					rltext.setVisibility(View.GONE);
					RemoveBoder();
					rlstickercontrol.setVisibility(View.GONE);
					rlMore.setVisibility(View.GONE);
					tvthongbao.setText("Effects");
					LoadEffect();
				}
			}
		});
		
		// Undo-style delete: removes the newest overlay, or resets the filter when no overlay is
		// left.
		final ImageView btnBack = (ImageView)findViewById(R.id.btnDelete);
		btnBack.bringToFront();
		btnBack.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				if(bmOriginal == null){
					Toast.makeText(getApplicationContext(), "You must take a photo before delete something", Toast.LENGTH_SHORT).show();
				}else{
					RemoveBoder();
					rlcontrol.setVisibility(View.GONE);
					rltext.setVisibility(View.GONE);
					rlstickercontrol.setVisibility(View.GONE);
					pressBack();
				}
			}
		});
		
		// Closes panels and the border before saving so neither appears in the captured image.
		final ImageView btnSave = (ImageView)findViewById(R.id.btnSave);
		btnSave.bringToFront();
		btnSave.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				if(bmOriginal == null){
					Toast.makeText(getApplicationContext(), "No photo to save", Toast.LENGTH_SHORT).show();
				}else{
					RemoveBoder();
					rlcontrol.setVisibility(View.GONE);
					rltext.setVisibility(View.GONE);
					rlstickercontrol.setVisibility(View.GONE);
					rlMore.setVisibility(View.GONE);
					new SaveImage().execute();
				}
			}
		});
		
		// Sharing flattens the image into the temp photo path and sends it as a file Uri through a
		// chooser.
		final ImageView btnShare = (ImageView)findViewById(R.id.btnShare);
		btnShare.bringToFront();
		btnShare.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				if(bmOriginal == null){
					Toast.makeText(getApplicationContext(), "No photo to share", Toast.LENGTH_SHORT).show();
				}else{
					RemoveBoder();
					rlcontrol.setVisibility(View.GONE);
					rltext.setVisibility(View.GONE);
					rlstickercontrol.setVisibility(View.GONE);
					rlMore.setVisibility(View.GONE);
					
					// saveImageTmp returns the temp path on success and the "" literal on failure.
					String filename = saveImageTmp();
					
					if(filename == ""){
						Toast.makeText(getApplicationContext(), "Couldn't share photo, error", Toast.LENGTH_SHORT).show();
					}else{
						File file = new File(filename);
						Intent intent = new Intent(Intent.ACTION_SEND);
				        intent.setType("image/jpeg");
				        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				        // Request code 6 lets the share result pass the RESULT_OK check in
				        // onActivityResult, but no case there handles it.
				        startActivityForResult(Intent.createChooser(intent, "Share photo"), 6);
					}
				}
			}
		});
		
		// Opens the text editor panel prefilled with the current text; the text is applied by the
		// OK button.
		final ImageView btnAddText = (ImageView)findViewById(R.id.btnAddText);
		btnAddText.bringToFront();
		btnAddText.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				if(bmOriginal == null){
					Toast.makeText(getApplicationContext(), "You must take a photo before add text", Toast.LENGTH_SHORT).show();
				}else{
					rlcontrol.setVisibility(View.GONE);
					rltext.setVisibility(View.VISIBLE);
					RemoveBoder();
					rlstickercontrol.setVisibility(View.GONE);
					rlMore.setVisibility(View.GONE);
					edttext.setText(textContent);
				}
			}
		});
		
		// Re-runs randomText through DoText to scatter new random copies of the current text; an
		// empty text only gets a toast.
		final ImageView btnRefreshText = (ImageView)findViewById(R.id.btnRefreshText);
		btnRefreshText.bringToFront();
		btnRefreshText.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				if(bmOriginal == null){
					Toast.makeText(getApplicationContext(), "You must take a photo before refresh text", Toast.LENGTH_SHORT).show();
				}else{
					rlcontrol.setVisibility(View.GONE);
					rltext.setVisibility(View.GONE);
					RemoveBoder();
					rlstickercontrol.setVisibility(View.GONE);
					rlMore.setVisibility(View.GONE);
					if(textContent.isEmpty()){
						Toast.makeText(getApplicationContext(), "No text to refresh", Toast.LENGTH_LONG).show();
					}else{
						DoText dotext = new DoText();
						dotext.execute();
					}
				}
			}
		});
		
		// Opens the first and second sample text sets as stickers; they use the same sticker path
		// as the sticker folder.
		final ImageView btnLoadText1 = (ImageView)findViewById(R.id.btnLoadText1);
		btnLoadText1.bringToFront();
		btnLoadText1.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				if(bmOriginal == null){
					Toast.makeText(getApplicationContext(), "You must take a photo before add text", Toast.LENGTH_SHORT).show();
				}else{
					tvthongbao.setText("Text - Using 2 fingers to zoom text");
					rlcontrol.setVisibility(View.VISIBLE);
					rltext.setVisibility(View.GONE);
					RemoveBoder();
					rlstickercontrol.setVisibility(View.GONE);
					rlMore.setVisibility(View.GONE);
					LoadTextSample1();
				}
			}
		});
		
		final ImageView btnLoadText2 = (ImageView)findViewById(R.id.btnLoadText2);
		btnLoadText2.bringToFront();
		btnLoadText2.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				if(bmOriginal == null){
					Toast.makeText(getApplicationContext(), "You must take a photo before add text", Toast.LENGTH_SHORT).show();
				}else{
					tvthongbao.setText("Text - Using 2 fingers to zoom text");
					rlcontrol.setVisibility(View.VISIBLE);
					rltext.setVisibility(View.GONE);
					RemoveBoder();
					rlstickercontrol.setVisibility(View.GONE);
					rlMore.setVisibility(View.GONE);
					LoadTextSample2();
				}
			}
		});
		
		// Opens alphabet images; selecting one adds it as a sticker.
		final ImageView btnLoadTextAlpha = (ImageView)findViewById(R.id.btnLoadAlpha);
		btnLoadTextAlpha.bringToFront();
		btnLoadTextAlpha.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				if(bmOriginal == null){
					Toast.makeText(getApplicationContext(), "You must take a photo before add alphabet", Toast.LENGTH_SHORT).show();
				}else{
					tvthongbao.setText("Alphabet - Using 2 fingers to zoom text");
					rlcontrol.setVisibility(View.VISIBLE);
					rltext.setVisibility(View.GONE);
					RemoveBoder();
					rlstickercontrol.setVisibility(View.GONE);
					rlMore.setVisibility(View.GONE);
					LoadAlpha();
				}
			}
		});
		
		// The rotate, zoom and move buttons act on the PhotoView that currently holds the border,
		// by 10 or 0.1 per tap; nothing happens when no sticker is selected.
		final ImageView btnrotateleft = (ImageView)findViewById(R.id.btnrotateleft);
		btnrotateleft.bringToFront();
		btnrotateleft.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				RotateLeftSticker();
			}
		});
		
		final ImageView btnrotateright = (ImageView)findViewById(R.id.btnrotateright);
		btnrotateright.bringToFront();
		btnrotateright.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				RotateRightSticker();
			}
		});
		
		final ImageView btnzoomin = (ImageView)findViewById(R.id.btnzoomin);
		btnzoomin.bringToFront();
		btnzoomin.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				ZoomInSticker();
			}
		});
		
		final ImageView btnzoomout = (ImageView)findViewById(R.id.btnzoomout);
		btnzoomout.bringToFront();
		btnzoomout.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				ZoomOutSticker();
			}
		});
		
		final ImageView btnleft = (ImageView)findViewById(R.id.btnleft);
		btnleft.bringToFront();
		btnleft.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				MoveLeftSticker();
			}
		});
		
		final ImageView btnright = (ImageView)findViewById(R.id.btnright);
		btnright.bringToFront();
		btnright.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				MoveRightSticker();
			}
		});
		
		final ImageView btnup = (ImageView)findViewById(R.id.btnup);
		btnup.bringToFront();
		btnup.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				MoveUpSticker();
			}
		});
		
		final ImageView btndown = (ImageView)findViewById(R.id.btndown);
		btndown.bringToFront();
		btndown.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				MoveDownSticker();
			}
		});
		
		// Deletes the selected sticker from the layout and from listImage.
		final ImageView btndeleteSticker = (ImageView)findViewById(R.id.btndeleteSticker);
		btndeleteSticker.bringToFront();
		btndeleteSticker.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				DeleteSticker();
			}
		});
		
	    kindeffect = "";
	    rltext = (RelativeLayout)findViewById(R.id.rltext);
	    imgok = (ImageView)findViewById(R.id.imgok);
	    edttext = (EditText)findViewById(R.id.edttext);
	    
	    // Applies edited text: hides the panel and the keyboard, then trims the input so leading
	    // or trailing spaces cannot produce empty words when splitting.
	    imgok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rltext.setVisibility(View.INVISIBLE);
			    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edttext.getWindowToken(), 0);
				String newtext = edttext.getText().toString().trim();
				// Empty input or text equal to the current text is ignored, so confirming
				// unchanged text does not reshuffle the copies.
				if(!newtext.isEmpty() && !newtext.equals(textContent)){
					// Words are split on runs of spaces; only text of up to 3 words becomes current.
					String[] words = newtext.split(" +");
					// For example, "a  b c d" splits into four words and is refused; "a b c" is
					// accepted and randomText replaces the old copies.
					if(words.length > 3){
						Toast.makeText(getApplicationContext(), "Max length of text: 3 words", Toast.LENGTH_LONG).show();
					}else{
						textContent = newtext;
						randomText();
					}
				}
			}
		});
	    
	    // On a 1080 px wide screen a new sticker starts 540 px wide.
	    widthIcon = Utils.width / 2;
	    
	    // The border stretches over whatever PhotoView it is added to, because it fills its parent
	    // with FIT_XY.
	    ivBoder = new ImageView(this);
	    ivBoder.setImageResource(R.drawable.bodertmp);
	    ivBoder.setScaleType(ImageView.ScaleType.FIT_XY); 
	    RelativeLayout.LayoutParams borderParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    ivBoder.setLayoutParams(borderParams);
	    	    
	    rlstickercontrol = (RelativeLayout)findViewById(R.id.rlstickercontrol);
	    rlMore = (RelativeLayout)findViewById(R.id.rlMore);
	    rlsave = (RelativeLayout)findViewById(R.id.rlsave);
	    
	    // The save area is exactly Utils.width by Utils.height, and its drawing cache is what
	    // saveImage and saveImageTmp write, so the saved JPEG has these dimensions.
	    RelativeLayout.LayoutParams saveAreaParams = new RelativeLayout.LayoutParams(Utils.width,Utils.height);
	    rlsave.setLayoutParams(saveAreaParams);
	    
	    mGPUImageView = (GPUImageView)findViewById(R.id.gpuimage);
	    rltmp = (RelativeLayout)findViewById(R.id.rltmp);
	    rlshape = (RelativeLayout)findViewById(R.id.rlshape);
	    
	    // Shapes are shown at 60% opacity over the photo on API 11 and later.
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			rlshape.setAlpha(0.6f);
		}else{
			rlshape.setAlpha(153);
		}
	    
	    flayout = (RelativeLayout) findViewById(R.id.llimage);
	    // Touching empty overlay space closes every panel, the border and the keyboard; returning
	    // false leaves the event unconsumed.
	    flayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
	    		rlcontrol.setVisibility(View.GONE);
	    		RemoveBoder();
	    		rlstickercontrol.setVisibility(View.GONE);
	    		rlMore.setVisibility(View.GONE);
	    		rltext.setVisibility(View.GONE);
	    		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edttext.getWindowToken(), 0);
				return false;
			}
		});
	    
	    // Switches the overlay container to a software layer on API 11 and later.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) flayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	     
	    rlcontrol = (RelativeLayout)findViewById(R.id.rlcontrol);
	    rlcontrol.bringToFront();
	    tvthongbao = (TextView)findViewById(R.id.tvthongbao);
	    
	    rlcontrol.setVisibility(View.GONE);
	    
	    
	    gridviewdeco = (HorizontalListView) findViewById(R.id.gridviewdeco);  
	    gridviewdeco.bringToFront();
	    // Dispatches a strip tap by kindeffect. Sticker-like modes add a PhotoView, draw adds a
	    // DrawingView, shapes replace the shape background, and effects store the position in posi
	    // and apply the filter through Dobackground. Any other mode ignores the tap.
	    gridviewdeco.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    	@Override
	    	public void onItemClick(AdapterView<?> arg0, View arg1,
	    			int position, long id) {
	    		if(kindeffect.equals("alphatext") || kindeffect.equals("stickers") || kindeffect.equals("text1") || kindeffect.equals("text2")){
	    			ApplySticker(itemListEffect.get(position));
	    		}else if(kindeffect.equals("draw")){
	    			rlcontrol.setVisibility(View.GONE);
	    			ApplyDraw(itemListEffect.get(position));
	    		}else if(kindeffect.equals("shapes")){
	    			ApplyShape(itemListEffect.get(position));
	    		}else if(kindeffect.equals("effect")){
	    			posi = position;
	    			Dobackground doback = new Dobackground();
		 			doback.execute();
	    		}
	    	}
	    });
	    
	    RelativeLayout rlmainroot = (RelativeLayout)findViewById(R.id.rlmainroot);
	    // Loads the app font and applies it to every view under the root layout.
	    tf = Typeface.createFromAsset(getAssets(), "font/Sweetness.ttf");
	    Utils.overrideFonts(this, rlmainroot, tf);
	    
	    // Opens the photo picker at once when no photo is loaded yet.
	    callShowDialog();
	    
	    initAds();
	    
	    // Called last because it needs colorList and llsticker, both set earlier in Load.
	    setColorSticker();
	}
	
	/**
	 * Shows the photo source dialog unless one is already showing, after closing the panels and
	 * the border. Item 0 of R.array.select_photo takes a picture; any other item opens the
	 * gallery.
	 */
	public void showDialogClick(){
    	if (alert == null || !alert.isShowing()){
    		 rltext.setVisibility(View.GONE);
			 rlcontrol.setVisibility(View.GONE);
			 RemoveBoder();
			 rlstickercontrol.setVisibility(View.GONE);
			 rlMore.setVisibility(View.GONE);
	        AlertDialog.Builder builder = new AlertDialog.Builder(TextActivity.this);
	        builder.setTitle(R.string.pick_a_photo);
	        builder.setItems(R.array.select_photo, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int item) {
	                if(item == 0){
	                    doTakePhotoAction();
	                }else{
	                    doPickPhotoAction();
	                }
	            }
	        });
	        alert = builder.create();              
	        alert.show();
    	}   
    }
	
	/**
	 * Asks a camera app to write into the temp file, or into InternalStorageContentProvider's Uri
	 * when external storage is not mounted. If no camera app exists, the exception is swallowed
	 * and nothing happens.
	 */
	private void doTakePhotoAction() {
    	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try{
        	String state = Environment.getExternalStorageState();
			Uri mImageCaptureUri;
            if (Environment.MEDIA_MOUNTED.equals(state)) {
            	mImageCaptureUri = Uri.fromFile(new File(Utils.mOriginalPhotoPath));
	        }else
                   mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
	        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
	        intent.putExtra("return-data", true);
	        startActivityForResult(intent, PICK_FROM_CAMERA);
        } catch(ActivityNotFoundException e){}
    }
    
    /**
     * Lets the user pick any image; the result is copied into the temp file before cropping.
     */
    private void doPickPhotoAction() {
    	Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    	intent.setType("image/*");
    	startActivityForResult(intent, PICK_FROM_FILE);
    }
	
    /**
     * Drives the pick, crop and display flow: a camera or file result leads to the crop screen,
     * and the crop result replaces the photo. Results other than RESULT_OK are ignored except for
     * request code 6, which has no case below.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK || requestCode == 6) {
			switch (requestCode) {
				// The camera has already written to the temp path, so cropping can start directly.
				case PICK_FROM_CAMERA:
				        startCropImage();
				        break;
				// A finished crop resets the editor: overlays, listImage, shape and temp
				// backgrounds and the strip mode are cleared before the new photo is shown.
				case CROP_IMAGE:
				        if (alert != null && alert.isShowing()) {
				            alert.dismiss();
				        }   
				        final String path = data.getStringExtra("image-path");
				        // A crop result without "image-path" leaves the current photo and overlays
				        // untouched.
				        if (path == null) {
				        	return;
				        }else{
				        	flayout.removeAllViews();
				        	listImage.clear();
				        	rltmp.setBackgroundDrawable(null);
				        	rlshape.setBackgroundDrawable(null);
				        	kindeffect = "";
				        	// decodeSampledBitmapFromUri returns null if decoding runs out of
				        	// memory.
				        	bmOriginal = decodeSampledBitmapFromUri(path);
				        	mGPUImageView.EmptyBitmap();
				        	mGPUImageView.setImage(bmOriginal);
				        	
				        	// Every new photo starts with the default shape asset scaled to the
				        	// save area and ten random copies of "Hello".
				        	rlshape.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.loadFromAsset(this, new int[]{Utils.width, Utils.height}, "shapes/" + "shape_00006.png")));
				        	textContent = "Hello";
							DoText dotext = new DoText();
							dotext.execute();
				        	// Position 2 of listFilter is I_AMARO, so new photos start with that
				        	// filter.
				        	posi = 2;
				        	Dobackground doback = new Dobackground();
				 			doback.execute();
				        }
				        break;      
				case PICK_FROM_FILE:      
				        try {
					        // The picked content is copied into the temp file the camera writes
					        // to, so cropping always reads one path. On any failure, including a
					        // null data intent, both streams are closed, cropping is not started
					        // and a toast tells the user.
					        try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
					        		FileOutputStream fileOutputStream = new FileOutputStream(new File(Utils.mOriginalPhotoPath))) {
					        	copyStream(inputStream, fileOutputStream);
					        }
					        startCropImage();
				        } catch (Exception e) {
				        	Toast.makeText(getApplicationContext(), "Couldn't open photo, error", Toast.LENGTH_SHORT).show();
				        }
				        break;  
			}
		}
	}
    
    /**
     * Decodes a file near screen size in two passes: the first pass reads only the dimensions,
     * then calculateInSampleSize picks the downscale factor and the second pass decodes the
     * pixels. On API levels before 11, inNativeAlloc is set by reflection, and its absence is
     * ignored. An OutOfMemoryError yields null.
     */
    public Bitmap decodeSampledBitmapFromUri(String path) {
        Bitmap bm = null;
        try {
        	BitmapFactory.Options options = new BitmapFactory.Options();
        	 
    		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
		        try{
		            Field inNativeAllocField = options.getClass().getField("inNativeAlloc");
		            inNativeAllocField.setBoolean(options,true);
		        }catch(Exception e){}
    		}
    		
            // First decode with inJustDecodeBounds=true to check dimensions
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, Utils.width, Utils.height);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            bm = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) { }
        return bm;
    }

    /**
     * Picks an integer downscale factor from the smaller side of the image. A landscape image
     * divides its height by reqHeight and a portrait or square image divides its width by
     * reqWidth. It stays 1 when the image fits in both dimensions.
     */
    public int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;
	
	    // Examples with 1080 x 1590 requested: 4000 x 3000 gives round(3000 / 1590) = 2. 3000 x
	    // 4000 gives round(3000 / 1080) = 3, which BitmapFactory lowers to a power of two. A wide
	    // 2000 x 500 gives round(0.31) = 0, which BitmapFactory treats like 1.
	    if (height > reqHeight || width > reqWidth) {
	        if (width > height) {
	            inSampleSize = Math.round((float)height / (float)reqHeight);
	        } else {
	            inSampleSize = Math.round((float)width / (float)reqWidth);
	        }
	    }
	    return inSampleSize;
	}
	
	/**
	 * Opens CropImageActivity on the temp photo with a 1:1 aspect and scaling allowed; its result
	 * returns as CROP_IMAGE with an "image-path" extra.
	 */
	private void startCropImage() {
		Intent intent = new Intent(this, CropImageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("image-path", Utils.mOriginalPhotoPath);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);              
		startActivityForResult(intent, CROP_IMAGE);
	}
    
    /**
     * Copies in 1 KB chunks until read returns -1; the caller owns and closes both streams.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1){
            output.write(buffer, 0, bytesRead);
        }
    }
         
	/**
	 * Every Load method follows this pattern: clear itemListEffect, set kindeffect, then add each
	 * file of the named asset folder with the folder prefix. If listing fails, the strip adapter
	 * is not replaced. For effects, thumbnail position i maps to listFilter entry i, so the effect
	 * folder must list at most 21 thumbnails in the order set by loadListFilter.
	 */
	private void LoadEffect(){
		itemListEffect.clear();
		kindeffect = "effect";
		AssetManager am = getAssets();
	    String[] listFile = null;
	    String file;
	    try {
	        listFile = am.list("effect");
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    if (listFile != null) {
	    	ImageAdapterEffect myImageAdapter = new ImageAdapterEffect(this);
	  		gridviewdeco.setAdapter (myImageAdapter);
	  		for (int i = 0, length = listFile.length; i < length; i++) {
	  		    file = listFile[i];
	  		    myImageAdapter.add("effect/" + file);
	      }
	    }
	}
	
	/**
	 * Fills the strip with sticker assets; a tap adds one as a PhotoView.
	 */
	private void LoadCuteSticker(){
		itemListEffect.clear();
		kindeffect = "stickers";
		AssetManager am = getAssets();
	    String[] listFile = null;
	    String file;
	    try {
	        listFile = am.list("stickers");
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    if (listFile != null) {
	    	ImageAdapterSticker myImageAdapter = new ImageAdapterSticker(this);
	  		gridviewdeco.setAdapter (myImageAdapter);
	  		for (int i = 0, length = listFile.length; i < length; i++) {
	  		    file = listFile[i];
	  		    myImageAdapter.add("stickers/" + file);
	      }
	    }
	}
	
	/**
	 * Fills the strip with shape assets; a tap replaces the translucent shape background and does
	 * not add to listImage.
	 */
	private void LoadShape(){
		itemListEffect.clear();
		kindeffect = "shapes";
		AssetManager am = getAssets();
	    String[] listFile = null;
	    String file;
	    try {
	        listFile = am.list("shapes");
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    if (listFile != null) {
	    	ImageAdapterSticker myImageAdapter = new ImageAdapterSticker(this);
	  		gridviewdeco.setAdapter (myImageAdapter);
	  		for (int i = 0, length = listFile.length; i < length; i++) {
	  		    file = listFile[i];
	  		    myImageAdapter.add("shapes/" + file);
	      }
	    }
	}
		
	/**
	 * Fills the strip with the first set of text images, handled like stickers.
	 */
	private void LoadTextSample1(){
		itemListEffect.clear();
		kindeffect = "text1";
		AssetManager am = getAssets();
	    String[] listFile = null;
	    String file;
	    try {
	        listFile = am.list("text1");
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    if (listFile != null) {
	    	ImageAdapterSticker myImageAdapter = new ImageAdapterSticker(this);
	  		gridviewdeco.setAdapter (myImageAdapter);
	  		for (int i = 0, length = listFile.length; i < length; i++) {
	  		    file = listFile[i];
	  		    myImageAdapter.add("text1/" + file);
	      }
	    }
	}
	
	/**
	 * Fills the strip with the second set of text images, handled like stickers.
	 */
	private void LoadTextSample2(){
		itemListEffect.clear();
		kindeffect = "text2";
		AssetManager am = getAssets();
	    String[] listFile = null;
	    String file;
	    try {
	        listFile = am.list("text2");
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    if (listFile != null) {
	    	ImageAdapterSticker myImageAdapter = new ImageAdapterSticker(this);
	  		gridviewdeco.setAdapter (myImageAdapter);
	  		for (int i = 0, length = listFile.length; i < length; i++) {
	  		    file = listFile[i];
	  		    myImageAdapter.add("text2/" + file);
	      }
	    }
	}
	
	/**
	 * Fills the strip with alphabet images, handled like stickers.
	 */
	private void LoadAlpha(){
		itemListEffect.clear();
		kindeffect = "alphatext";
		AssetManager am = getAssets();
	    String[] listFile = null;
	    String file;
	    try {
	        listFile = am.list("alphatext");
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    if (listFile != null) {
	    	ImageAdapterSticker myImageAdapter = new ImageAdapterSticker(this);
	  		gridviewdeco.setAdapter (myImageAdapter);
	  		for (int i = 0, length = listFile.length; i < length; i++) {
	  		    file = listFile[i];
	  		    myImageAdapter.add("alphatext/" + file);
	      }
	    }
	}
	
	
	/**
	 * Fills the strip with draw assets; in this mode a tap hides rlcontrol and adds a DrawingView
	 * layer.
	 */
	private void LoadDraw(){
		itemListEffect.clear();
		kindeffect = "draw";
		AssetManager am = getAssets();
	    String[] listFile = null;
	    String file;
	    try {
	        listFile = am.list("draw");
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    if (listFile != null) {
	    	ImageAdapterDraw myImageAdapter = new ImageAdapterDraw(this);
	  		gridviewdeco.setAdapter (myImageAdapter);
	  		for (int i = 0, length = listFile.length; i < length; i++) {
	  		    file = listFile[i];
	  		    myImageAdapter.add("draw/" + file);
	      }
	    }
	}
	
	/**
	 * Adds a full-size drawing layer named after the asset, with its folder and extension
	 * stripped, so "draw/red.png" becomes "red". The layer joins listImage so delete can remove
	 * it. Any exception gives a toast instead.
	 */
	public void ApplyDraw(String strName){
		try{
			DrawingView imageView = new DrawingView(this);
			imageView.onCanvasInitialization(strName.replace(".png", "").replace("draw/", ""));
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);  
			flayout.addView(imageView, lp);
			listImage.add(imageView);
		}catch(Exception ex){
			Toast.makeText(getApplicationContext(), "Couldn't add this color, please select other color.", Toast.LENGTH_LONG).show();
	    }
	}
	
	/**
	 * Decodes a shape asset at its native size (inScaled off) and sets it as rlshape's background.
	 * An IO or memory error is swallowed and the previous bmShape is shown again.
	 */
	public void ApplyShape(String strName){
		try{
			BitmapFactory.Options options = new BitmapFactory.Options();
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
				try{
					Field inNativeAllocField = options.getClass().getField("inNativeAlloc");
					inNativeAllocField.setBoolean(options,true);
				}catch(Exception e){}
			}
		    options.inScaled = false;
		    
		    AssetManager assetManager = getApplicationContext().getAssets();
			InputStream istr;
			try {
				istr = assetManager.open(strName);
				bmShape = BitmapFactory.decodeStream(istr, null, options);
				istr.close();
			} catch (IOException | OutOfMemoryError e) {
			}
			
			rlshape.setBackgroundDrawable(new BitmapDrawable(bmShape));
		}catch(Exception ex){
			Toast.makeText(getApplicationContext(), "Couldn't add this shape, please select other one.", Toast.LENGTH_LONG).show();
	    }
	}
	
	/**
	 * Adds a sticker asset as a new PhotoView, 50 by 150 px from the corner and widthIcon wide.
	 * The asset path is stored as the tag so setColorSticker can reload the original. The new
	 * sticker takes the border, so the controls act on it.
	 */
	public void ApplySticker(String strName){
		try{
			BitmapFactory.Options options = new BitmapFactory.Options();
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
				try{
					Field inNativeAllocField = options.getClass().getField("inNativeAlloc");
					inNativeAllocField.setBoolean(options,true);
				}catch(Exception e){}
			}
		    options.inScaled = false;
		    
		    Bitmap btmp = null;
		    AssetManager assetManager = getApplicationContext().getAssets();
			InputStream istr;
			try {
				istr = assetManager.open(strName);
				btmp = BitmapFactory.decodeStream(istr, null, options);
				istr.close();
			} catch (IOException | OutOfMemoryError e) {
			}
			
			PhotoView imageView  = (PhotoView)ComponentFactory.create(0, this);
			imageView.setListener(this, rlcontrol, rltext, rlMore, rlstickercontrol, ivBoder, hsvsticker);
			imageView.setImage(btmp);
			
			// The height keeps the bitmap's aspect ratio: a 200 x 100 bitmap with widthIcon 540
			// gives 540 x 270. If decoding failed, btmp is null, this line throws and the outer
			// catch shows the toast before the view is added.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthIcon, widthIcon * btmp.getHeight() / btmp.getWidth());
			imageView.setLayoutParams(params);
			
			imageView.setXY(50, 150);
			
			flayout.addView(imageView);
	        listImage.add(imageView);
	        imageView.setTag(strName);
	        
	        RemoveBoder();
	        AddBoder(imageView);
		}catch(Exception ex){
			Toast.makeText(getApplicationContext(), "Couldn't add this sticker, please select other sticker.", Toast.LENGTH_LONG).show();
	    }
	}
	
	/**
	 * Runs from Dobackground.doInBackground, so the filter is set from the task's worker thread.
	 */
	public void Effect2Photo(int position){
		switchFilterTo(listFilter.get(position).getFtype(), this);
	}
	
	@Override
	public void onModifyPhoto(PhotoView view) {
		
	}
	
	/**
	 * Removes the newest overlay from both the layout and listImage. With no overlay left it
	 * resets the photo to NoneFilter and toasts; the shape background is not affected.
	 */
	private void pressBack()
	{
		
		if(listImage.size() > 0){
			flayout.removeView(listImage.get(listImage.size() - 1));
			listImage.remove(listImage.get(listImage.size() - 1));
		}else{
			switchFilterTo(FilterType.NONE, this);
			Toast.makeText(this, "finish all!", Toast.LENGTH_SHORT).show();
		}		
	}
	
	/**
	 * Flattens the edit into a JPEG in the saved folder and returns its path, or "" on failure.
	 * The filtered GPU frame is set as rltmp's background so that it is part of what rlsave draws
	 * into its cache. The file name is the date as yyyyMMdd followed by the current milliseconds.
	 */
	@SuppressLint("SimpleDateFormat")
	public String saveImage(){
		
		rltmp.setBackgroundDrawable(new BitmapDrawable(mGPUImageView.getCurrent()));
		rlsave.setDrawingCacheEnabled(true);
    	rlsave.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    	
    	final Bitmap bm = rlsave.getDrawingCache();
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String currentDateandTime = sdf.format(new Date());
		String currentSeconds = String.valueOf(System.currentTimeMillis());
		String filename = currentDateandTime + currentSeconds + ".jpg";
		
		File root = new File(Utils.targetPath);
		
		if(!root.exists())
			root.mkdirs();
		
		try
	    {
	        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	        // Quality 100 is the maximum JPEG quality; the whole image is encoded in memory before
	        // the file is written.
	        bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
	        File f = new File(root.getAbsolutePath() + File.separator + filename);
	
	        f.createNewFile(); 
	        try (FileOutputStream fo = new FileOutputStream(f)) {
	        	fo.write(bytes.toByteArray());
	        	fo.flush();
	        }
			
	        // Failure to register the file in the gallery does not fail the save.
	        try{
		        addImageGallery(root.getAbsolutePath() + File.separator + filename);
	        }catch(Exception e){}
	         
	        return  root.getAbsolutePath() + File.separator + filename;
	    }
	    catch (Exception e) {}
		
		finally{
			// Runs on success and failure alike: disabling the cache releases the captured bitmap,
			// and rltmp loses the temporary photo background.
			rlsave.setDrawingCacheEnabled(false);
			rltmp.setBackgroundDrawable(null);
		}
    	
		return "";
	}
	
	/**
	 * Registers the saved file path with the media store as an external JPEG image.
	 */
	private void addImageGallery(String url) {
        ContentValues values = new ContentValues();
        
        values.put(MediaStore.Images.Media.DATA, url);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
	
	/**
	 * Same flattening as saveImage, but it overwrites the temp photo path, which the camera also
	 * writes to, and returns that path for sharing. It returns "" on failure.
	 */
	@SuppressLint("SimpleDateFormat")
	public String saveImageTmp(){
		
		rltmp.setBackgroundDrawable(new BitmapDrawable(mGPUImageView.getCurrent()));
		rlsave.setDrawingCacheEnabled(true);
    	rlsave.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    	
    	final Bitmap bm = rlsave.getDrawingCache();
		
		try
	    {
	        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	        bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
	        File f = new File(Utils.mOriginalPhotoPath);
	
	        f.createNewFile(); 
	        try (FileOutputStream fo = new FileOutputStream(f)) {
	        	fo.write(bytes.toByteArray());
	
	        	fo.flush();
	        }
	         
	        return Utils.mOriginalPhotoPath;
	    }
	    catch (Exception e) {}
		
		finally{
			rlsave.setDrawingCacheEnabled(false);
			rltmp.setBackgroundDrawable(null);
		}
    	
		return "";
	}
	
	/**
	 * Prompts for a photo only while none is loaded.
	 */
	public void callShowDialog(){
		if(bmOriginal == null)
			showDialogClick();
	}

	/**
	 * Shows the loading dialog around a save. The save itself runs in onPostExecute on the main
	 * thread, because it reads views and their drawing cache; doInBackground does nothing. On
	 * success it sets Utils.isSave and opens AlbumActivity.
	 */
	class SaveImage extends AsyncTask<Void, Void, String> {
		
        @Override
        protected void onPreExecute() {
        	// Replaces any dialog a previous task left showing, then shows a non-cancelable
        	// transparent loading dialog; failures only mean no dialog.
        	try{
		   		if(progressDialog !=null && progressDialog.isShowing()){
		   			progressDialog.dismiss();
		   		}
	   		}catch(Exception ex){}
	   		try{
	   			progressDialog = new Dialog(TextActivity.this);
	   			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	   			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	   			progressDialog.setContentView(R.layout.dialog_loading);
	   			progressDialog.show();
	   			progressDialog.setCancelable(false);
	   		}catch(Exception ex){}
        }
                    
        @Override
        protected String doInBackground(Void... dataArr) 
        {    
        	return "";
        }
                
        @Override
        protected void onPostExecute(String result) 
		{
        	String savePath  = saveImage();
        	
	   		try{
		   		if(progressDialog !=null && progressDialog.isShowing()){
		   			progressDialog.dismiss();
		   		}
	   		}catch(Exception ex){}
	   		
	   		if(savePath != ""){
	   			Utils.isSave = true;
	   			Toast.makeText(getApplicationContext(), "Save successful", Toast.LENGTH_SHORT).show();
	   			Intent intent = new Intent().setClass(TextActivity.this, AlbumActivity.class);
	   			startActivity(intent);
	   		}else{
	   			Toast.makeText(getApplicationContext(), "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
	   		}
               
        }      
	}

	/**
	 * Applies the filter at posi from doInBackground, with the loading dialog shown before and
	 * dismissed after.
	 */
	public class Dobackground extends AsyncTask<Void, Void, Void> {
		
        @Override
        protected void onPreExecute() {
        	try{
		   		if(progressDialog !=null && progressDialog.isShowing()){
		   			progressDialog.dismiss();
		   		}
	   		}catch(Exception ex){}
	   		try{
	   			progressDialog = new Dialog(TextActivity.this);
	   			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	   			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	   			progressDialog.setContentView(R.layout.dialog_loading);
	   			progressDialog.show();
	   			progressDialog.setCancelable(false);
	   		}catch(Exception ex){}
        }
                    
        @Override
        protected Void doInBackground(Void... dataArr) 
        {    
        	Effect2Photo(posi);
        	return null;
        }
                
        @Override
        protected void onPostExecute(Void result) 
		{
	   		try{
		   		if(progressDialog !=null && progressDialog.isShowing()){
		   			progressDialog.dismiss();
		   		}
	   		}catch(Exception ex){}
        }      
	}

	/**
	 * Creates a two-input blend filter by reflection and gives it the second bitmap; on any
	 * exception the stack trace is printed and null is returned.
	 */
	private GPUImageFilter createBlendFilter(Context context,
			Class<? extends GPUImageTwoInputFilter> filterClass, Bitmap btmp) {
		GPUImageTwoInputFilter filter = null;
	    try {
	        filter = filterClass.newInstance();
	        filter.setBitmap(btmp);
	    } catch(Exception e) {
	        e.printStackTrace();
	    }
	    return filter;
	}

	/**
	 * Types without a case in switchFilterTo reach the default branch, which leaves the current
	 * filter unchanged.
	 */
	private static enum FilterType {
		NONE, 
	    I_1977, 
	    I_AMARO, 
	    I_BRANNAN, 
	    I_EARLYBIRD, 
	    I_HEFE, 
	    I_HUDSON, 
	    I_INKWELL, 
	    I_LOMO, 
	    I_LORDKELVIN, 
	    I_NASHVILLE, 
	    I_RISE, 
	    I_SIERRA, 
	    I_SUTRO, 
	    I_TOASTER, 
	    I_VALENCIA, 
	    I_WALDEN, 
	    I_XPROII, 
	    SEPIA, 
	    VIGNETTE, 
	    TONE_CURVE, 
	    LOOKUP_AMATORKA, 
	    MONOCHROME, 
	    EDGE, 
	    CONTRAST, 
	    GRAYSCALE, 
	    SHARPEN, 
	    SOBEL_EDGE_DETECTION, 
	    THREE_X_THREE_CONVOLUTION, 
	    FILTER_GROUP, 
	    EMBOSS,
	    POSTERIZE,
	    GAMMA,
	    BRIGHTNESS,
	    INVERT,
	    HUE,
	    PIXELATION,
	    SATURATION,
	    EXPOSURE,
	    HIGHLIGHT_SHADOW,
	    OPACITY,
	    RGB,
	    WHITE_BALANCE,
	    BLEND_COLOR_BURN,
	    BLEND_COLOR_DODGE,
	    BLEND_DARKEN,
	    BLEND_DIFFERENCE,
	    BLEND_DISSOLVE,
	    BLEND_EXCLUSION,
	    BLEND_SOURCE_OVER,
	    BLEND_HARD_LIGHT,
	    BLEND_LIGHTEN,
	    BLEND_ADD,
	    BLEND_DIVIDE,
	    BLEND_MULTIPLY,
	    BLEND_OVERLAY,
	    BLEND_SCREEN,
	    BLEND_ALPHA,
	    BLEND_COLOR,
	    BLEND_HUE,
	    BLEND_SATURATION,
	    BLEND_LUMINOSITY,
	    BLEND_LINEAR_BURN,
	    BLEND_SOFT_LIGHT,
	    BLEND_SUBTRACT,
	    BLEND_CHROMA_KEY,
	    BLEND_NORMAL
	}
	
	/**
	 * Holds one filter type per strip position in listFilter.
	 */
	public class FilterKind{
		private FilterType ftype;
		
		public FilterType getFtype() {
			return ftype;
		}
		
		public void setFtype(FilterType ftype) {
			this.ftype = ftype;
		}
	}
	
	/**
	 * Maps strip positions 0 to 20 to filter types: 0 is NONE, 1 to 17 are the IF* looks ending
	 * with I_1977, and 18 to 20 are VIGNETTE, LOOKUP_AMATORKA and MONOCHROME.
	 */
	public void loadListFilter(){
		listFilter = new ArrayList<FilterKind>();
		FilterKind fk;
		for(int i = 0 ; i < 21 ; i++){
			fk = new FilterKind();
			if(i == 0)
				fk.setFtype(FilterType.NONE);
			else if(i == 1)
				fk.setFtype(FilterType.I_XPROII);
			else if(i == 2)
				fk.setFtype(FilterType.I_AMARO);
			else if(i == 3)
				fk.setFtype(FilterType.I_BRANNAN);
			else if(i == 4)
				fk.setFtype(FilterType.I_EARLYBIRD);
			else if(i == 5)
				fk.setFtype(FilterType.I_HEFE);
			else if(i == 6)
				fk.setFtype(FilterType.I_HUDSON);
			else if(i == 7)
				fk.setFtype(FilterType.I_INKWELL);
			else if(i == 8)
				fk.setFtype(FilterType.I_LOMO);
			else if(i == 9)
				fk.setFtype(FilterType.I_LORDKELVIN);
			else if(i == 10)
				fk.setFtype(FilterType.I_NASHVILLE);
			else if(i == 11)
				fk.setFtype(FilterType.I_RISE);
			else if(i == 12)
				fk.setFtype(FilterType.I_SIERRA);
			else if(i == 13)
				fk.setFtype(FilterType.I_SUTRO);
			else if(i == 14)
				fk.setFtype(FilterType.I_TOASTER);
			else if(i == 15)
				fk.setFtype(FilterType.I_VALENCIA);
			else if(i == 16)
				fk.setFtype(FilterType.I_WALDEN);
			else if(i == 17)
				fk.setFtype(FilterType.I_1977);
			else if(i == 18)
				fk.setFtype(FilterType.VIGNETTE);
			else if(i == 19)
				fk.setFtype(FilterType.LOOKUP_AMATORKA);
			else if(i == 20)
				fk.setFtype(FilterType.MONOCHROME);
				
			listFilter.add(fk);
		}
	}
	
	/**
	 * Builds a new filter instance for the type, installs it on the GPU view and requests a
	 * render, so only one filter is active at a time. The IF* filters are given the context.
	 */
	private void switchFilterTo(FilterType type, Context context) {
		switch (type) {
            case NONE:{
            	NoneFilter mFilter = new NoneFilter();
		        mGPUImageView.setFilter(mFilter);
		        mGPUImageView.requestRender();
	            break;
            }
            case I_1977: {
            	IF1977Filter mFilter = new IF1977Filter(context);
		        mGPUImageView.setFilter(mFilter);
		        mGPUImageView.requestRender();
	            break;
            }
            case I_AMARO:{
            	IFAmaroFilter mFilter = new IFAmaroFilter(context);
		        mGPUImageView.setFilter(mFilter);
		        mGPUImageView.requestRender();
	            break;
            }
            case I_BRANNAN:{
            	IFBrannanFilter mFilter = new IFBrannanFilter(context);
		        mGPUImageView.setFilter(mFilter);
		        mGPUImageView.requestRender();
	            break;
            }
            case I_EARLYBIRD:{
            	IFEarlybirdFilter mFilter = new IFEarlybirdFilter(context);
		        mGPUImageView.setFilter(mFilter);
		        mGPUImageView.requestRender();
	            break;
            }
            case I_HEFE:{
            	IFHefeFilter mFilter = new IFHefeFilter(context);
		        mGPUImageView.setFilter(mFilter);
		        mGPUImageView.requestRender();
	            break;
            }
            case I_HUDSON:{
            	IFHudsonFilter mFilter = new IFHudsonFilter(context);
		        mGPUImageView.setFilter(mFilter);
		        mGPUImageView.requestRender();
	            break;
            }
            case I_INKWELL:{
            	IFInkwellFilter mFilter = new IFInkwellFilter(context);
		        mGPUImageView.setFilter(mFilter);
		        mGPUImageView.requestRender();
	            break;
            }
            case I_LOMO:{
            	IFLomoFilter mFilter = new IFLomoFilter(context);
		        mGPUImageView.setFilter(mFilter);
		        mGPUImageView.requestRender();
	            break;
            }
            case I_LORDKELVIN:{
            	IFLordKelvinFilter mFilter = new IFLordKelvinFilter(context);
		        mGPUImageView.setFilter(mFilter);
		        mGPUImageView.requestRender();
	            break;
            }
            case I_NASHVILLE:{
            	IFNashvilleFilter mFilter = new IFNashvilleFilter(context);
		        mGPUImageView.setFilter(mFilter);
		        mGPUImageView.requestRender();
	            break;
            }
            case I_RISE:{
            	IFRiseFilter mFilter = new IFRiseFilter(context);
		        mGPUImageView.setFilter(mFilter);
		        mGPUImageView.requestRender();
	            break;
            }
            case I_SIERRA:{
            	IFSierraFilter mFilter = new IFSierraFilter(context);
		        mGPUImageView.setFilter(mFilter);
		        mGPUImageView.requestRender();
	            break;
            }
            case I_SUTRO:{
            	IFSutroFilter mFilter = new IFSutroFilter(context);
		        mGPUImageView.setFilter(mFilter);
		        mGPUImageView.requestRender();
	            break;
            }
            case I_TOASTER:{
            	IFToasterFilter mFilter = new IFToasterFilter(context);
		        mGPUImageView.setFilter(mFilter);
		        mGPUImageView.requestRender();
	            break;
            }
            case I_VALENCIA:{
            	IFValenciaFilter mFilter = new IFValenciaFilter(context);
		        mGPUImageView.setFilter(mFilter);
		        mGPUImageView.requestRender();
	            break;
            }
            case I_WALDEN:{
            	IFWaldenFilter mFilter = new IFWaldenFilter(context);
		        mGPUImageView.setFilter(mFilter);
		        mGPUImageView.requestRender();
	            break;
            }
            case I_XPROII:{
            	IFXprollFilter mFilter = new IFXprollFilter(context);
		        mGPUImageView.setFilter(mFilter);
		        mGPUImageView.requestRender();
	            break;
            }
            case SEPIA:{
            	GPUImageSepiaFilter mFilter = new GPUImageSepiaFilter();
		        mGPUImageView.setFilter(mFilter);
		        mGPUImageView.requestRender();
	            break;
            }
            // Vignette centered in the image, with black as the vignette color, starting at 0.3
            // and ending at 0.75.
            case VIGNETTE:{
		        PointF centerPoint = new PointF();
		        centerPoint.x = 0.5f;
		        centerPoint.y = 0.5f;
		        GPUImageVignetteFilter mFilter = new GPUImageVignetteFilter(centerPoint, new float[] {
		                0.0f, 0.0f, 0.0f
		        }, 0.3f, 0.75f);
		        mGPUImageView.setFilter(mFilter);
		        mGPUImageView.requestRender();
	            break;
            }
            // The tone curve is read from the raw resource tone_cuver_sample.
            case TONE_CURVE: {
            	GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
		        toneCurveFilter.setFromCurveFileInputStream(context.getResources()
		                .openRawResource(R.raw.tone_cuver_sample));
		        mGPUImageView.setFilter(toneCurveFilter);
		        mGPUImageView.requestRender();
	            break;
            }
            // The lookup filter uses the lookup_amatorka drawable as its second input.
            case LOOKUP_AMATORKA: {
            	GPUImageLookupFilter amatorka = new GPUImageLookupFilter();
		        amatorka.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_amatorka));
		        mGPUImageView.setFilter(amatorka);
		        mGPUImageView.requestRender();
	            break;
            }
            case MONOCHROME: {
            	// Monochrome at full intensity, tinted with the RGBA color (0.6, 0.45, 0.3, 1).
            	GPUImageMonochromeFilter monochromeFilter = new GPUImageMonochromeFilter(1f, new float[]{0.6f, 0.45f, 0.3f, 1.f});
		        mGPUImageView.setFilter(monochromeFilter);
		        mGPUImageView.requestRender();
	            break;
            }
            case EDGE:
            	GPUImageSobelEdgeDetection mFilter = new GPUImageSobelEdgeDetection();
		        mGPUImageView.setFilter(mFilter);
		        mGPUImageView.requestRender();
			break;
            case GRAYSCALE: {
            	GPUImageGrayscaleFilter GrayscaleFilter = new GPUImageGrayscaleFilter();
		        mGPUImageView.setFilter(GrayscaleFilter);
		        mGPUImageView.requestRender();
	            break;
            }
            case SHARPEN:
            {
		        GPUImageSharpenFilter sharpness = new GPUImageSharpenFilter();
		        // Sharpness is set to 4.0.
		        sharpness.setSharpness(4.0f);
		        mGPUImageView.setFilter(sharpness);
		        mGPUImageView.requestRender();
	            break;
            }
            case EMBOSS:
            	GPUImageEmbossFilter EmbossFilter = new GPUImageEmbossFilter();
		        mGPUImageView.setFilter(EmbossFilter);
		        mGPUImageView.requestRender();
	            break;
            case INVERT:
            	GPUImageColorInvertFilter ColorInvertFilter = new GPUImageColorInvertFilter();
		        mGPUImageView.setFilter(ColorInvertFilter);
		        mGPUImageView.requestRender();
	            break;
            case SATURATION:
            	// Saturation 0.3 lowers the color saturation.
            	GPUImageSaturationFilter SaturationFilter = new GPUImageSaturationFilter(0.3f);
		        mGPUImageView.setFilter(SaturationFilter);
		        mGPUImageView.requestRender();
	            break;
		default:
			break;
        }
    }
	
	/**
	 * Loads the banner ad; a missing view or any ad error is ignored.
	 */
	private void bannerAds() {
		try {
			AdView adView = (AdView) this.findViewById(R.id.adView);
			adView.setVisibility(View.VISIBLE);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Copies R.array.color_array into colorList in order.
	 */
	public void loadListColors(){
		colorList = new ArrayList<String>();
		String[] colorName = getResources().getStringArray(R.array.color_array);  
		for(int i = 0 ; i < colorName.length ; i++){
			colorList.add(colorName[i]);
		}
	}
	
	/**
	 * Lists font assets; if listing fails the list stays empty, randomText's nextInt(0) then
	 * throws and its catch prints the error.
	 */
	public void loadListFonts(){
		listFont = new ArrayList<String>();
		AssetManager am = getAssets();
	    String[] listFile = null;
	    String file;
	    try {
	        listFile = am.list("font");
	    } catch (IOException e) {
	    }
	    if (listFile != null) {
	  		for (int i = 0, length = listFile.length; i < length; i++) {
	  		    file = listFile[i];
	  		    listFont.add("font/" + file);
	      }
	    }
	}
	
	/**
	 * Loads an interstitial and shows it as soon as it has loaded; load failures are ignored.
	 */
	public void initAds() {
		try{
		 interstitial = new InterstitialAd(this);
		 interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		 AdRequest adRequest = new AdRequest.Builder().build();
		 interstitial.loadAd(adRequest);
		 
		 interstitial.setAdListener(new AdListener() {
		   @Override
		   public void onAdLoaded() {
		    displayInterstitial();
		   }
		   @Override
		   public void onAdFailedToLoad(int errorCode) {
		   }
		  });
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Shows the interstitial only when loading has finished.
	 */
	public void displayInterstitial() {
		  if (interstitial.isLoaded()) {
		   interstitial.show();
		  }
		 }
	
	/**
	 * Removes from listImage every view whose tag equals the given tag; untagged views throw
	 * inside the try and are skipped. The views are not removed from the layout here.
	 */
	public void removeList(String tag){
		for(int i = 0; i < listImage.size() ; i++){
			try{
				if(listImage.get(i).getTag().equals(tag)){
					listImage.remove(i);
					// stay on this index, the next element shifted into it
					i--;
				}
			}catch(Exception ex){
				
			}
		}
	}
	
	/**
	 * Returns the first PhotoView in listImage with the given tag, or null when none matches.
	 */
	public PhotoView getPhotoView(String tag){
		for(int i = 0; i < listImage.size() ; i++){
			try{
				if(listImage.get(i).getTag().equals(tag)){
					return (PhotoView)listImage.get(i);
				}
			}catch(Exception ex){
				
			}
		}
		return null;
	}
	
	/**
	 * Empties every PhotoView of its child views, which detaches ivBoder from whichever sticker
	 * held it.
	 */
	public void RemoveBoder(){
		for(int i = 0 ; i< flayout.getChildCount() ; i ++){
			try{
				if (flayout.getChildAt(i) instanceof PhotoView) {
					((PhotoView)flayout.getChildAt(i)).removeAllViews();
				}
			}catch(Exception ex){
				
			}
		}
	}
	
	/**
	 * The caller must call RemoveBoder first; otherwise addView throws because ivBoder still has a
	 * parent.
	 */
	public void AddBoder(PhotoView imageView){
		imageView.addView(ivBoder);
	}
	
	/**
	 * The selected sticker is the first PhotoView child of flayout that has any child view, which
	 * is the one holding ivBoder; the loop stops after acting on it.
	 */
	public void RotateLeftSticker(){
		for(int i = 0 ; i< flayout.getChildCount() ; i ++){
			try{
				if (flayout.getChildAt(i) instanceof PhotoView && ((PhotoView)flayout.getChildAt(i)).getChildCount() != 0) {
					((PhotoView)flayout.getChildAt(i)).RotateView(-10);
					return;
				}
			}catch(Exception ex){
				
			}
		}
	}
	
	public void RotateRightSticker(){
		for(int i = 0 ; i< flayout.getChildCount() ; i ++){
			try{
				if (flayout.getChildAt(i) instanceof PhotoView && ((PhotoView)flayout.getChildAt(i)).getChildCount() != 0) {
					((PhotoView)flayout.getChildAt(i)).RotateView(10);
					return;
				}
			}catch(Exception ex){
				
			}
		}
	}
	
	/**
	 * Zoom in and out pass plus or minus 0.1 to the selected sticker.
	 */
	public void ZoomInSticker(){
		for(int i = 0 ; i< flayout.getChildCount() ; i ++){
			try{
				if (flayout.getChildAt(i) instanceof PhotoView && ((PhotoView)flayout.getChildAt(i)).getChildCount() != 0) {
					((PhotoView)flayout.getChildAt(i)).ZoomView(0.1f);
					return;
				}
			}catch(Exception ex){
				
			}
		}
	}
	
	public void ZoomOutSticker(){
		for(int i = 0 ; i< flayout.getChildCount() ; i ++){
			try{
				if (flayout.getChildAt(i) instanceof PhotoView && ((PhotoView)flayout.getChildAt(i)).getChildCount() != 0) {
					((PhotoView)flayout.getChildAt(i)).ZoomView(-0.1f);
					return;
				}
			}catch(Exception ex){
				
			}
		}
	}
	
	/**
	 * The move helpers pass plus or minus 10 horizontally or vertically to the selected sticker.
	 */
	public void MoveLeftSticker(){
		for(int i = 0 ; i< flayout.getChildCount() ; i ++){
			try{
				if (flayout.getChildAt(i) instanceof PhotoView && ((PhotoView)flayout.getChildAt(i)).getChildCount() != 0) {
					((PhotoView)flayout.getChildAt(i)).MoveViewHorizontal(-10);
					return;
				}
			}catch(Exception ex){
				
			}
		}
	}
	
	public void MoveRightSticker(){
		for(int i = 0 ; i< flayout.getChildCount() ; i ++){
			try{
				if (flayout.getChildAt(i) instanceof PhotoView && ((PhotoView)flayout.getChildAt(i)).getChildCount() != 0) {
					((PhotoView)flayout.getChildAt(i)).MoveViewHorizontal(10);
					return;
				}
			}catch(Exception ex){
				
			}
		}
	}
	
	public void MoveUpSticker(){
		for(int i = 0 ; i< flayout.getChildCount() ; i ++){
			try{
				if (flayout.getChildAt(i) instanceof PhotoView && ((PhotoView)flayout.getChildAt(i)).getChildCount() != 0) {
					((PhotoView)flayout.getChildAt(i)).MoveViewVertical(-10);
					return;
				}
			}catch(Exception ex){
				
			}
		}
	}
	
	public void MoveDownSticker(){
		for(int i = 0 ; i< flayout.getChildCount() ; i ++){
			try{
				if (flayout.getChildAt(i) instanceof PhotoView && ((PhotoView)flayout.getChildAt(i)).getChildCount() != 0) {
					((PhotoView)flayout.getChildAt(i)).MoveViewVertical(10);
					return;
				}
			}catch(Exception ex){
				
			}
		}
	}
	
	/**
	 * Deletes the selected sticker: it hides the controls, removes the border, then removes the
	 * view from flayout and listImage.
	 */
	public void DeleteSticker(){
		for(int i = 0 ; i< flayout.getChildCount() ; i ++){
			try{
				if (flayout.getChildAt(i) instanceof PhotoView && ((PhotoView)flayout.getChildAt(i)).getChildCount() != 0) {
					rlstickercontrol.setVisibility(View.GONE);
					PhotoView pv = (PhotoView)flayout.getChildAt(i);
					pv.removeAllViews();
					flayout.removeView(pv);
					listImage.remove(pv);	
					return;
				}
			}catch(Exception ex){
				
			}
		}
	}
	
	/**
	 * Replaces the text overlay with ten copies of textContent. It clears the border, drops the
	 * old "text" entries from listImage and passes flayout and the tag to
	 * Utils.recycleImagesFromView. Each copy gets a random color, font and size, a random position
	 * and a rotation. A failure prints the error and stops the loop.
	 */
	private void randomText(){
		try{
			RemoveBoder();
			removeList("text");
			Utils.recycleImagesFromView(flayout, "text");
			
			final Random r = new Random();
			int rcolor;
			int rfont;
			int rsize;
			Bitmap btmp;
			Typeface tf;
			PhotoView imageView;
			RelativeLayout.LayoutParams params;
			int min;
			int xiran;
	        int yiran;
	        int riran;
	        
			for(int i = 0 ; i < 10 ; i ++){
				rcolor = r.nextInt(colorList.size());
				rfont = r.nextInt(listFont.size());
				// The size ranges over 5 to 54 dp, converted to pixels.
				rsize = Utils.convertDpToPixel(r.nextInt(50) + 5, this);
				tf = Typeface.createFromAsset(getAssets(), listFont.get(rfont));
				 
				btmp = Utils.convertStringtoBitmap(textContent, Color.parseColor(colorList.get(rcolor)), tf, rsize);
				imageView  = (PhotoView)ComponentFactory.create(0, this);
				imageView.setListener(this, rlcontrol, rltext, rlMore, rlstickercontrol, ivBoder, hsvsticker);
				params = new RelativeLayout.LayoutParams(btmp.getWidth(), btmp.getHeight());
		        imageView.setLayoutParams(params);
		        
		        // The margin min comes from the width but limits both axes. On a 1080 x 1590 area,
		        // min is 108, so x lies in 0 to 971 and y in 0 to 1481.
		        min = Utils.width / 10;
		        xiran = r.nextInt(Utils.width - min);
		        yiran = r.nextInt(Utils.height - min);
		        // The rotation lies in -45 to 44; ViewHelper applies it on old API levels as well.
		        riran = r.nextInt(90) - 45;
		        
		        imageView.setXY(xiran, yiran);
				ViewHelper.setRotation(imageView, riran);
		        
				// The shared "text" tag lets the next call find and remove all ten copies
				// together.
				imageView.setTag("text");
				
				flayout.addView(imageView);
				imageView.setImage(btmp);
				listImage.add(imageView);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
    /**
     * Wraps randomText with the loading dialog; the work runs in onPostExecute on the main thread
     * because it creates views, and doInBackground does nothing.
     */
    public class DoText extends AsyncTask<Void, Void, Void> {
		
        @Override
        protected void onPreExecute() {
        	try{
		   		if(progressDialog !=null && progressDialog.isShowing()){
		   			progressDialog.dismiss();
		   		}
	   		}catch(Exception ex){}
	   		try{
	   			progressDialog = new Dialog(TextActivity.this);
	   			progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	   			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	   			progressDialog.setContentView(R.layout.dialog_loading);
	   			progressDialog.show();
	   			progressDialog.setCancelable(false);
	   		}catch(Exception ex){}
        }
                    
        @Override
        protected Void doInBackground(Void... dataArr) 
        {    
        	return null;
        }
                
        @Override
        protected void onPostExecute(Void result) 
		{
        	randomText();
	   		try{
		   		if(progressDialog !=null && progressDialog.isShowing()){
		   			progressDialog.dismiss();
		   		}
	   		}catch(Exception ex){}
               
        }      
	}
	
	/**
	 * Strip adapter for effects. Each getView inflates a new round item and decodes the thumbnail
	 * at heightIcon. It tags the view with listFilter's type at the same position, so position
	 * must be below listFilter's size. getItem and getItemId carry no data; the click handler uses
	 * the position only.
	 */
	public class ImageAdapterEffect extends BaseAdapter {
		 public static final int ACTIVITY_CREATE = 10;
	
		 Context mContext;
	
		 public ImageAdapterEffect(Context c) {
		     mContext = c;
		 }
		
		 void add(String path) {
		     itemListEffect.add(path);
		 }
		
		 public int getCount() {
		     return itemListEffect.size();
		 }
		
		 public View getView(int position, View convertView, ViewGroup parent) {
		     View retval = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewitemcircle, null);
		
		     CircleImageView imageView = (CircleImageView)retval.findViewById(R.id.image);  
		     Bitmap bm;
		   bm = Utils.decodeSampledBitmapFromUri(itemListEffect.get(position), heightIcon, heightIcon, mContext);
		   
		   imageView.setImageBitmap(bm);
		   retval.setTag(listFilter.get(position).getFtype());
		  
		   return retval;
		 }
		
		 public Object getItem(int arg0) {
			return null;
		 }
		
		 public long getItemId(int position) {
		     return 0;
		 }
	}
	
	/**
	 * Square-item strip adapter over itemListEffect, decoding each thumbnail at heightIcon without
	 * view reuse.
	 */
	public class ImageAdapterFrame extends BaseAdapter {
		 public static final int ACTIVITY_CREATE = 10;
	
		 Context mContext;
	
		 public ImageAdapterFrame(Context c) {
		     mContext = c;
		 }
		
		 void add(String path) {
		     itemListEffect.add(path);
		 }
		
		 public int getCount() {
		     return itemListEffect.size();
		 }
		
		 public View getView(int position, View convertView, ViewGroup parent) {
		     View retval = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewitemsquare, null);
		
		     ImageView imageView = (ImageView)retval.findViewById(R.id.image);  
		     Bitmap bm;
		   bm = Utils.decodeSampledBitmapFromUri(itemListEffect.get(position), heightIcon, heightIcon, mContext);
		   
		   imageView.setImageBitmap(bm);
		  
		   return retval;
		 }
		
		 public Object getItem(int arg0) {
			return null;
		 }
		
		 public long getItemId(int position) {
		     return 0;
		 }
	}
	
	/**
	 * Square-item adapter used for the sticker, shape, text and alphabet strips; add appends to
	 * the shared itemListEffect.
	 */
	public class ImageAdapterSticker extends BaseAdapter {
		 public static final int ACTIVITY_CREATE = 10;
	
		 Context mContext;
	
		 public ImageAdapterSticker(Context c) {
		     mContext = c;
		 }
		
		 void add(String path) {
		     itemListEffect.add(path);
		 }
		
		 public int getCount() {
		     return itemListEffect.size();
		 }
		
		 public View getView(int position, View convertView, ViewGroup parent) {
		     View retval = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewitemsquare, null);
		
		     ImageView imageView = (ImageView)retval.findViewById(R.id.image);  
		     Bitmap bm;
		   bm = Utils.decodeSampledBitmapFromUri(itemListEffect.get(position), heightIcon, heightIcon, mContext);
		   
		   imageView.setImageBitmap(bm);
		  
		   return retval;
		 }
		
		 public Object getItem(int arg0) {
			return null;
		 }
		
		 public long getItemId(int position) {
		     return 0;
		 }
	}
	
	/**
	 * Square-item adapter for the draw strip; positions map directly to the asset paths in
	 * itemListEffect.
	 */
	public class ImageAdapterDraw extends BaseAdapter {
		 public static final int ACTIVITY_CREATE = 10;
	
		 Context mContext;
	
		 public ImageAdapterDraw(Context c) {
		     mContext = c;
		 }
		
		 void add(String path) {
		     itemListEffect.add(path);
		 }
		
		 public int getCount() {
		     return itemListEffect.size();
		 }
		
		 public View getView(int position, View convertView, ViewGroup parent) {
		     View retval = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewitemsquare, null);
		
		     ImageView imageView = (ImageView)retval.findViewById(R.id.image);  
		     Bitmap bm;
		   bm = Utils.decodeSampledBitmapFromUri(itemListEffect.get(position), heightIcon, heightIcon, mContext);
		   
		   imageView.setImageBitmap(bm);
		  
		   return retval;
		 }
		
		 public Object getItem(int arg0) {
			return null;
		 }
		
		 public long getItemId(int position) {
		     return 0;
		 }
	}
	
	/**
	 * Adds one 40 dp swatch per color to llsticker. A tap reloads the selected sticker's original
	 * asset from its tag and recolors it with Utils.changeBitmapColor, so repeated taps start from
	 * the asset rather than from the previous color. With no selected sticker, imageView is null
	 * and the catch swallows the error.
	 */
	private void setColorSticker(){
		int swatchSize = Utils.convertDpToPixel(40, this);
		for (final String color: colorList) {
			try{
				System.runFinalization();
				Runtime.getRuntime().gc();
				System.gc();
			}catch(Exception ex){}
			ImageView imageFrame = new ImageView(this);
			final int colorParse = Color.parseColor(color);
			imageFrame.setBackgroundColor(colorParse);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(swatchSize, swatchSize);  
			lp.setMargins(5, 0, 10, 5);
			llsticker.addView(imageFrame, lp);
			imageFrame.setTag(color);
			imageFrame.setPadding(5, 0, 10, 5);
			imageFrame.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					try{
						
						PhotoView imageView  = getStickerText();
						
						BitmapFactory.Options options = new BitmapFactory.Options();
						if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
							try{
								Field inNativeAllocField = options.getClass().getField("inNativeAlloc");
								inNativeAllocField.setBoolean(options,true);
							}catch(Exception e){}
						}
					    options.inScaled = false;
					    
					    Bitmap btmp = null;
					    AssetManager assetManager = getApplicationContext().getAssets();
						InputStream istr;
						try {
							istr = assetManager.open(imageView.getTag().toString());
							btmp = BitmapFactory.decodeStream(istr, null, options);
							istr.close();
						} catch (IOException | OutOfMemoryError e) {
						}
						btmp = Utils.changeBitmapColor(btmp, colorParse);
						imageView.setImage(btmp);
					}catch(Exception ex){
						
					}
				}
			});
		}
	}
	
	/**
	 * Returns the first overlay in listImage that has a child view, which is the one holding the
	 * border. Entries that are not PhotoViews throw ClassCastException inside the try and are
	 * skipped. It returns null when none has a child.
	 */
	public PhotoView getStickerText(){
		for(int i = 0; i < listImage.size() ; i++){
			try{
				if(((PhotoView)listImage.get(i)).getChildCount() != 0){
					return (PhotoView)listImage.get(i);
				}
			}catch(Exception ex){
				
			}
		}
		return null;
	}
}
