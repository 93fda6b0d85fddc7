/*
 * Runs the photo-frame editing screen: it lays the user's photos into slot views chosen by
 * Globals.photoCount and Globals.frameNumber, covers them with a frame bitmap, and lets the user
 * add stickers and text as ClipArt1 children of imageEditingLayout, tint every photo with one
 * effect, and save the result. Each of the four bottom buttons opens its own panel and hides the
 * other three, and the panels' lists feed the shared Globals state and this activity's fields. A
 * free frame is decoded and applied at once through setupFrameImages. A locked frame loads a
 * rewarded video ad, and its onRewarded callback unlocks the frame in SharedPreferences and in
 * Globals.lockedStates. Saving renders imageEditingLayout to a JPEG in a folder named after the
 * app, passes it to the media scanner and opens FinalScreenActivity with the file path.
 */
package com.midevex.doodlephotoframes;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as the click listener for the four bottom buttons and for the editing canvas; onClick tells
 * them apart by view id. Everything is built in onCreate, and the list listeners registered there
 * only run on later taps, after every field they use has been assigned.
 */
public class Edit_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Screen size in pixels from the default display, filled in onCreate before any sizing. The
     * bottom bar, panels, icons and text controls are all sized as fractions of these two values.
     * Being static, they keep their values after this activity finishes.
     */
    static int screenHeight;
    static int screenWidth;
    /**
     * The editing canvas. It holds the slot layouts and the frame image, and each sticker or text
     * ClipArt1 is added to it as a child. save() captures exactly this view, so only what is drawn
     * inside it ends up in the output. Being static, it is reassigned by each onCreate.
     */
    static RelativeLayout imageEditingLayout;
    RelativeLayout bottomButtonsLayout;
    /**
     * Rewarded video ad used to unlock locked frames. It is created near the end of onCreate and
     * released in onDestroy.
     */
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Spinner dialog shown while a rewarded ad loads. It cannot be cancelled by the user, so only
     * the ad callbacks remove it.
     */
    private ProgressDialog progressDialog;
    /**
     * Checked before loading an ad; without a connection the no-internet dialog is shown instead.
     */
    ConnectionDetector connectionDetector;
    /**
     * Slot views, where imageN_M is slot M of the N-photo layout. setupFrameImages points the
     * fields for the current count at the views of the chosen arrangement. Fields for other counts
     * stay null unless an earlier call set them.
     */
    ImageView image1View;
    ImageView image2_1View;
    ImageView image2_2View;
    ImageView image3_1View;
    ImageView image3_2View;
    ImageView image3_3View;
    ImageView image4_1View;
    ImageView image4_2View;
    ImageView image4_3View;
    ImageView image4_4View;
    ImageView image5_1View;
    ImageView image5_2View;
    ImageView image5_3View;
    ImageView image5_4View;
    ImageView image5_5View;
    ImageView image6_1View;
    ImageView image6_2View;
    ImageView image6_3View;
    ImageView image6_4View;
    ImageView image6_5View;
    ImageView image6_6View;
    /**
     * layout1 is the top-level layout for the current photo count. layout3 to layout6 hold the
     * visible sub-arrangement for three to six photos.
     */
    RelativeLayout layout1;
    RelativeLayout layout3;
    RelativeLayout layout4;
    RelativeLayout layout5;
    RelativeLayout layout6;
    /**
     * Image view that shows Globals.currentBitmap, the chosen frame, over the photos of the
     * current layout.
     */
    ImageView frameImageView;
    RelativeLayout framesButtonLayout, effectsButtonLayout, emojisButtonLayout, textButtonLayout;
    Toolbar toolbar;
    Context activityContext;
    TextView framesText, emojisText, textText, effectsText;
    ImageView framesImageView, emojisImageView, textImageView, effectsImageView;
    /**
     * The four panels toggled by the bottom buttons: stickers, frames, text and effects.
     */
    RelativeLayout stickersEditingLayout, framesEditingLayout, textEditingLayout, effectsEditingLayout;
    /**
     * Preferences file named after the package. onRewarded stores false in it under a frame folder
     * name, and commits it.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    RecyclerView stickersRecycler, framesRecycler, colorRecycler, effectsRecycler;
    /**
     * Adapter for the frames list; notified after an ad is requested and after a frame is unlocked
     * so the tiles are redrawn.
     */
    PhotoGridAdapter frameAdapter;
    /**
     * First holds the stickers adapter. onCreate later reassigns it to the effects adapter, while
     * the stickers list keeps its own reference.
     */
    FrameAdapter stickerAdapter;
    /**
     * Filter objects built by the last effect tap; each tap replaces them with new ones.
     */
    ColorMatrix colorMatrix;
    ColorMatrixColorFilter colorMatrixFilter;
    ColorFilter colorFilter;
    /**
     * Sticker drawables in list order, so a tap at position p decodes stickerIds.get(p).
     */
    ArrayList<Integer> stickerIds = new ArrayList<Integer>();
    /**
     * Frame drawables for the current photo count, filled by loadFrameIds. Index p matches the
     * frame list position p and Globals.lockedStates entry p.
     */
    ArrayList<Integer> frameIds = new ArrayList<Integer>();
    /**
     * Eleven effect thumbnails. Their order matches the effect switch cases 0 to 10, so position 0
     * is the entry that clears the tint.
     */
    ArrayList<Integer> effectIds = new ArrayList<Integer>();
    /**
     * Font asset paths, 19 entries. fontIndex and the font spinner positions index this array
     * directly.
     */
    String fontFiles[] = new String[]{"font/f1.otf", "font/f2.otf", "font/f3.ttf", "font/f4.ttf",
            "font/f5.ttf", "font/f6.ttf", "font/f7.ttf", "font/f8.ttf", "font/f9.ttf", "font/f10.ttf",
            "font/f11.ttf", "font/f12.ttf", "font/f13.ttf", "font/f14.ttf", "font/f15.ttf", "font/f17.ttf",
            "font/f18.otf", "font/f19.ttf", "font/f20.otf"};
    /**
     * Containers of the font spinner, the style spinner and the color list in the text panel.
     */
    RelativeLayout fontStyleFaceLayout, fontStyleLayout, colorLayout;
    Spinner fontSpinner, boldItalicSpinner;
    /**
     * The text field in the text panel. Its content, typeface and color are what the Ok button
     * renders into a bitmap.
     */
    EditText userText;
    /**
     * fontIndex 2 selects fontFiles[2], font/f3.ttf, until the user picks another. fontStyleIndex
     * holds a Typeface style constant; NORMAL, BOLD, ITALIC and BOLD_ITALIC are 0 to 3, so it is
     * also the matching position in fontStyleNames and the style spinner.
     */
    int fontIndex = 2, fontStyleIndex = Typeface.NORMAL;
    /**
     * Labels for the style spinner. Their order must stay Regular, Bold, Italic, BoldItalic to
     * match the switch in the style listener.
     */
    String fontStyleNames[] = new String[]{"Regular", "Bold", "Italic", "BoldItalic"};
    /**
     * Swatch colors for the text. Entry 0 is never parsed: a tap on position 0 opens the color
     * picker, and only positions 1 to 10 go through Color.parseColor.
     */
    String colorValues[] = new String[]{"", "#293375", "#4f70b0", "#489ebf", "#87ccde",
            "#a4cde3", "#ef5a24", "#f5911e", "#000000", "#333333", "#65b200"};
    ColorSwatchAdapter colorAdapter;
    /**
     * Current text color, shared by the swatches, the color picker and the Ok button, and kept
     * across reopenings of the text panel.
     */
    int textColor = Color.BLACK;
    /**
     * The ClipArt1 most recently added, from either a sticker or text.
     */
    ClipArt1 clipArt;
    /**
     * File name and folder for saving. storagePath and storageDirectory are set in onCreate;
     * imageFileName and savedImageFile are set by each save.
     */
    String imageFileName, storagePath;
    File storageDirectory, savedImageFile;
    /**
     * Next id given to a ClipArt1. setupFrameImages resets it to the canvas child count, and each
     * added clip art takes it and then increments it.
     */
    int clipArtCounter=0;
    int rewardPosition = 0;
    /**
     * Ok and Cancel buttons of the text panel, found and wired in gotoOpenTextEffect.
     */
    private ImageView textOkButton;
    private ImageView textCancelButton;

    /**
     * Renders one line of text at 40 pixels into a bitmap just big enough for it. Width is the
     * measured advance plus one, cast down; height runs from ascent to descent plus one. For
     * example, with ascent() -37.5, descent() 9.75 and a measured width of 120.5, baseline is
     * 37.5, width is (int) 121.5 = 121 and height is (int) 48.25 = 48.
     */
    private Bitmap createTextBitmap(String text, int color, Typeface typeface) {
        // Get text dimensions
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(40);
        textPaint.setColor(color);
        textPaint.setDither(true);
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Drawing at y = baseline puts the tops of the tallest glyphs at the bitmap's top edge
        // instead of above it.
        float baseline = -textPaint.ascent(); // ascent() is negative
        int width = (int) (textPaint.measureText(text) + 1.0f); // round
        int height = (int) (baseline + textPaint.descent() + 1.0f);
        // ARGB_8888 keeps an alpha channel, so the pixels no glyph covers stay transparent and
        // only the letters show over the photos.
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        // With LEFT alignment, x 0 starts the text at the bitmap's left edge, and the one-pixel
        // padding from the width sum absorbs the rounding down.
        canvas.drawText(text, 0, baseline, textPaint);
        return image;
    }

    /**
     * Gives every slot of the layout for the given count the same color-matrix filter. Counts 1 to
     * 6 choose which slot fields to set, and any other count changes nothing. The fields must
     * point at the visible views, which setupFrameImages ensures for its photo count.
     */
    private void applyMatrixEffect(int selectedPaths, ColorMatrixColorFilter colorMatrixFilter) {
        Log.e("effects....", "  " + selectedPaths);
        // For example, count 3 sets image3_1View to image3_3View, which setupFrameImages has
        // pointed at either the layout3_4 or the layout3_1235 views, depending on frameNumber.
        switch (selectedPaths) {
            case 1:
                image1View.setColorFilter(colorMatrixFilter);
                break;
            case 2:
                image2_1View.setColorFilter(colorMatrixFilter);
                image2_2View.setColorFilter(colorMatrixFilter);
                break;
            case 3:
                image3_1View.setColorFilter(colorMatrixFilter);
                image3_2View.setColorFilter(colorMatrixFilter);
                image3_3View.setColorFilter(colorMatrixFilter);
                break;
            case 4:
                image4_1View.setColorFilter(colorMatrixFilter);
                image4_2View.setColorFilter(colorMatrixFilter);
                image4_3View.setColorFilter(colorMatrixFilter);
                image4_4View.setColorFilter(colorMatrixFilter);
                break;
            case 5:
                image5_1View.setColorFilter(colorMatrixFilter);
                image5_2View.setColorFilter(colorMatrixFilter);
                image5_3View.setColorFilter(colorMatrixFilter);
                image5_4View.setColorFilter(colorMatrixFilter);
                image5_5View.setColorFilter(colorMatrixFilter);
                break;
            case 6:
                image6_1View.setColorFilter(colorMatrixFilter);
                image6_2View.setColorFilter(colorMatrixFilter);
                image6_3View.setColorFilter(colorMatrixFilter);
                image6_4View.setColorFilter(colorMatrixFilter);
                image6_5View.setColorFilter(colorMatrixFilter);
                image6_6View.setColorFilter(colorMatrixFilter);
                break;

        }
    }

    /**
     * Same slot walk as applyMatrixEffect but for any ColorFilter. Passing null clears the filter
     * on each slot, which is how effect 0 removes a tint.
     */
    private void applyEffect(int paths, ColorFilter colorFilter) {
        Log.e("effects...", "  " + paths);
        // paths is the slot count; the effects list passes Globals.selectedPaths.size().
        switch (paths) {
            case 1:
                image1View.setColorFilter(colorFilter);
                break;
            case 2:
                image2_1View.setColorFilter(colorFilter);
                image2_2View.setColorFilter(colorFilter);
                break;
            case 3:
                image3_1View.setColorFilter(colorFilter);
                image3_2View.setColorFilter(colorFilter);
                image3_3View.setColorFilter(colorFilter);
                break;
            case 4:
                image4_1View.setColorFilter(colorFilter);
                image4_2View.setColorFilter(colorFilter);
                image4_3View.setColorFilter(colorFilter);
                image4_4View.setColorFilter(colorFilter);
                break;
            case 5:
                image5_1View.setColorFilter(colorFilter);
                image5_2View.setColorFilter(colorFilter);
                image5_3View.setColorFilter(colorFilter);
                image5_4View.setColorFilter(colorFilter);
                image5_5View.setColorFilter(colorFilter);
                break;
            case 6:
                image6_1View.setColorFilter(colorFilter);
                image6_2View.setColorFilter(colorFilter);
                image6_3View.setColorFilter(colorFilter);
                image6_4View.setColorFilter(colorFilter);
                image6_5View.setColorFilter(colorFilter);
                image6_6View.setColorFilter(colorFilter);
                break;
        }
    }

    /**
     * Globals.photoCount picks the layout for that many photos, and Globals.frameNumber picks the
     * slot arrangement inside it. Globals.bitmaps must hold at least photoCount entries, and slot
     * n always gets bitmaps.get(n-1). Each branch points layout1 and frameImageView at that
     * layout's views and gives every slot the MATRIX scale type and a new MatrixTouchListener.
     */
    private void setupFrameImages() {

        // Counts 1 and 2 have one arrangement each, so frameNumber is not read in these branches.
        if (Globals.photoCount == 1) {
            layout1 = (RelativeLayout) findViewById(R.id.relative1);
            image1View = (ImageView) findViewById(R.id.image1_1);
            layout1.setVisibility(View.VISIBLE);
            frameImageView = (ImageView) findViewById(R.id.image_single_frame);
            // Shows the current frame bitmap over the slots. On the first call from onCreate it is
            // whatever Globals.currentBitmap already holds; after a frame tap it is the decoded
            // frame.
            frameImageView.setImageBitmap(Globals.currentBitmap);
            image1View.setImageBitmap(Globals.bitmaps.get(0));
            image1View.setScaleType(ImageView.ScaleType.MATRIX);
            // A new MatrixTouchListener replaces any earlier one on this view, so each call gives
            // the slot a fresh listener.
            image1View.setOnTouchListener(new MatrixTouchListener());
        } else if (Globals.photoCount == 2) {
            layout1 = (RelativeLayout) findViewById(R.id.relative2);
            image2_1View = (ImageView) findViewById(R.id.image2_1);
            image2_2View = (ImageView) findViewById(R.id.image2_2);
            layout1.setVisibility(View.VISIBLE);
            frameImageView = (ImageView) findViewById(R.id.image_double_frame);
            frameImageView.setImageBitmap(Globals.currentBitmap);

            image2_1View.setImageBitmap(Globals.bitmaps.get(0));
            image2_1View.setScaleType(ImageView.ScaleType.MATRIX);
            image2_1View.setOnTouchListener(new MatrixTouchListener());

            image2_2View.setImageBitmap(Globals.bitmaps.get(1));
            image2_2View.setScaleType(ImageView.ScaleType.MATRIX);
            image2_2View.setOnTouchListener(new MatrixTouchListener());

        } else if (Globals.photoCount == 3) {
            layout1 = (RelativeLayout) findViewById(R.id.relative3);
            layout1.setVisibility(View.VISIBLE);
            frameImageView = (ImageView) findViewById(R.id.image_triple_frame);
            frameImageView.setImageBitmap(Globals.currentBitmap);
            Log.e("pos...", "  " + Globals.frameNumber);
            // Three photos have two arrangements. frameNumber 4 uses layout3_4 and every other
            // value uses layout3_1235. The unused one is hidden so that switching frames never
            // leaves both visible.
            if (Globals.frameNumber == 4) {
                layout3 = (RelativeLayout) findViewById(R.id.layout3_4);
                layout3.setVisibility(View.VISIBLE);
                findViewById(R.id.layout3_1235).setVisibility(View.GONE);
                image3_1View = (ImageView) findViewById(R.id.image3_41);
                image3_2View = (ImageView) findViewById(R.id.image3_42);
                image3_3View = (ImageView) findViewById(R.id.image3_43);
            } else {
                layout3 = (RelativeLayout) findViewById(R.id.layout3_1235);
                layout3.setVisibility(View.VISIBLE);
                findViewById(R.id.layout3_4).setVisibility(View.GONE);
                image3_1View = (ImageView) findViewById(R.id.image3_1);
                image3_2View = (ImageView) findViewById(R.id.image3_2);
                image3_3View = (ImageView) findViewById(R.id.image3_3);
            }
            // Slot order follows bitmap order, so the first photo always lands in the first slot
            // of whichever arrangement was chosen.
            image3_1View.setImageBitmap(Globals.bitmaps.get(0));
            image3_1View.setScaleType(ImageView.ScaleType.MATRIX);
            image3_1View.setOnTouchListener(new MatrixTouchListener());

            image3_2View.setImageBitmap(Globals.bitmaps.get(1));
            image3_2View.setScaleType(ImageView.ScaleType.MATRIX);
            image3_2View.setOnTouchListener(new MatrixTouchListener());

            image3_3View.setImageBitmap(Globals.bitmaps.get(2));
            image3_3View.setScaleType(ImageView.ScaleType.MATRIX);
            image3_3View.setOnTouchListener(new MatrixTouchListener());

        } else if (Globals.photoCount == 4) {
            layout1 = (RelativeLayout) findViewById(R.id.relative4);
            layout1.setVisibility(View.VISIBLE);
            frameImageView = (ImageView) findViewById(R.id.image_four_frame);
            frameImageView.setImageBitmap(Globals.currentBitmap);
            Log.e("pos...", "  " + Globals.frameNumber);
            // Four photos have one sub-layout for each frame position from 1 to 6, and each branch
            // hides the other five. A frameNumber outside 1 to 6 matches no branch, so the image4
            // fields keep whatever they held before.
            if (Globals.frameNumber == 1) {
                layout4 = (RelativeLayout) findViewById(R.id.layout4_1);
                layout4.setVisibility(View.VISIBLE);
                findViewById(R.id.layout4_2).setVisibility(View.GONE);
                findViewById(R.id.layout4_3).setVisibility(View.GONE);
                findViewById(R.id.layout4_4).setVisibility(View.GONE);
                findViewById(R.id.layout4_5).setVisibility(View.GONE);
                findViewById(R.id.layout4_6).setVisibility(View.GONE);
                image4_1View = (ImageView) findViewById(R.id.image4_11);
                image4_2View = (ImageView) findViewById(R.id.image4_12);
                image4_3View = (ImageView) findViewById(R.id.image4_13);
                image4_4View = (ImageView) findViewById(R.id.image4_14);

            } else if (Globals.frameNumber == 2) {
                layout4 = (RelativeLayout) findViewById(R.id.layout4_2);
                layout4.setVisibility(View.VISIBLE);
                findViewById(R.id.layout4_1).setVisibility(View.GONE);
                findViewById(R.id.layout4_3).setVisibility(View.GONE);
                findViewById(R.id.layout4_4).setVisibility(View.GONE);
                findViewById(R.id.layout4_5).setVisibility(View.GONE);
                findViewById(R.id.layout4_6).setVisibility(View.GONE);
                image4_1View = (ImageView) findViewById(R.id.image4_21);
                image4_2View = (ImageView) findViewById(R.id.image4_22);
                image4_3View = (ImageView) findViewById(R.id.image4_23);
                image4_4View = (ImageView) findViewById(R.id.image4_24);
            } else if (Globals.frameNumber == 3) {
                layout4 = (RelativeLayout) findViewById(R.id.layout4_3);
                layout4.setVisibility(View.VISIBLE);
                findViewById(R.id.layout4_2).setVisibility(View.GONE);
                findViewById(R.id.layout4_1).setVisibility(View.GONE);
                findViewById(R.id.layout4_4).setVisibility(View.GONE);
                findViewById(R.id.layout4_5).setVisibility(View.GONE);
                findViewById(R.id.layout4_6).setVisibility(View.GONE);
                image4_1View = (ImageView) findViewById(R.id.image4_31);
                image4_2View = (ImageView) findViewById(R.id.image4_32);
                image4_3View = (ImageView) findViewById(R.id.image4_33);
                image4_4View = (ImageView) findViewById(R.id.image4_34);
            } else if (Globals.frameNumber == 4) {
                layout4 = (RelativeLayout) findViewById(R.id.layout4_4);
                layout4.setVisibility(View.VISIBLE);
                findViewById(R.id.layout4_2).setVisibility(View.GONE);
                findViewById(R.id.layout4_3).setVisibility(View.GONE);
                findViewById(R.id.layout4_1).setVisibility(View.GONE);
                findViewById(R.id.layout4_5).setVisibility(View.GONE);
                findViewById(R.id.layout4_6).setVisibility(View.GONE);
                image4_1View = (ImageView) findViewById(R.id.image4_41);
                image4_2View = (ImageView) findViewById(R.id.image4_42);
                image4_3View = (ImageView) findViewById(R.id.image4_43);
                image4_4View = (ImageView) findViewById(R.id.image4_44);
            } else if (Globals.frameNumber == 5) {
                layout4 = (RelativeLayout) findViewById(R.id.layout4_5);
                layout4.setVisibility(View.VISIBLE);
                findViewById(R.id.layout4_2).setVisibility(View.GONE);
                findViewById(R.id.layout4_3).setVisibility(View.GONE);
                findViewById(R.id.layout4_1).setVisibility(View.GONE);
                findViewById(R.id.layout4_4).setVisibility(View.GONE);
                findViewById(R.id.layout4_6).setVisibility(View.GONE);
                image4_1View = (ImageView) findViewById(R.id.image4_51);
                image4_2View = (ImageView) findViewById(R.id.image4_52);
                image4_3View = (ImageView) findViewById(R.id.image4_53);
                image4_4View = (ImageView) findViewById(R.id.image4_54);
            } else if (Globals.frameNumber == 6) {
                layout4 = (RelativeLayout) findViewById(R.id.layout4_6);
                layout4.setVisibility(View.VISIBLE);
                findViewById(R.id.layout4_2).setVisibility(View.GONE);
                findViewById(R.id.layout4_3).setVisibility(View.GONE);
                findViewById(R.id.layout4_1).setVisibility(View.GONE);
                findViewById(R.id.layout4_4).setVisibility(View.GONE);
                findViewById(R.id.layout4_5).setVisibility(View.GONE);
                image4_1View = (ImageView) findViewById(R.id.image4_61);
                image4_2View = (ImageView) findViewById(R.id.image4_62);
                image4_3View = (ImageView) findViewById(R.id.image4_63);
                image4_4View = (ImageView) findViewById(R.id.image4_64);
            }
            // The four slot fields set by the branch above get the first four bitmaps in order.
            image4_1View.setImageBitmap(Globals.bitmaps.get(0));
            image4_1View.setScaleType(ImageView.ScaleType.MATRIX);
            image4_1View.setOnTouchListener(new MatrixTouchListener());

            image4_2View.setImageBitmap(Globals.bitmaps.get(1));
            image4_2View.setScaleType(ImageView.ScaleType.MATRIX);
            image4_2View.setOnTouchListener(new MatrixTouchListener());

            image4_3View.setImageBitmap(Globals.bitmaps.get(2));
            image4_3View.setScaleType(ImageView.ScaleType.MATRIX);
            image4_3View.setOnTouchListener(new MatrixTouchListener());

            image4_4View.setImageBitmap(Globals.bitmaps.get(3));
            image4_4View.setScaleType(ImageView.ScaleType.MATRIX);
            image4_4View.setOnTouchListener(new MatrixTouchListener());
        } else if (Globals.photoCount == 5) {
            layout1 = (RelativeLayout) findViewById(R.id.relative5);
            layout1.setVisibility(View.VISIBLE);
            frameImageView = (ImageView) findViewById(R.id.image_five_frame);
            frameImageView.setImageBitmap(Globals.currentBitmap);

            // Five photos: frameNumber 1, 2, 4 and 5 have their own sub-layouts. Any other value,
            // including 3 and 6, falls to layout5_3.
            if (Globals.frameNumber == 1) {
                layout5 = (RelativeLayout) findViewById(R.id.relative5_1);
                layout5.setVisibility(View.VISIBLE);
                findViewById(R.id.relative5_2).setVisibility(View.GONE);
                findViewById(R.id.relative5_5).setVisibility(View.GONE);
                findViewById(R.id.relative5_4).setVisibility(View.GONE);
                findViewById(R.id.layout5_3).setVisibility(View.GONE);
                image5_1View = (ImageView) findViewById(R.id.image5_11);
                image5_2View = (ImageView) findViewById(R.id.image5_12);
                image5_3View = (ImageView) findViewById(R.id.image5_13);
                image5_4View = (ImageView) findViewById(R.id.image5_14);
                image5_5View = (ImageView) findViewById(R.id.image5_15);
            } else if (Globals.frameNumber == 2) {
                layout5 = (RelativeLayout) findViewById(R.id.relative5_2);
                layout5.setVisibility(View.VISIBLE);
                findViewById(R.id.relative5_1).setVisibility(View.GONE);
                findViewById(R.id.relative5_5).setVisibility(View.GONE);
                findViewById(R.id.relative5_4).setVisibility(View.GONE);
                findViewById(R.id.layout5_3).setVisibility(View.GONE);
                image5_1View = (ImageView) findViewById(R.id.image5_21);
                image5_2View = (ImageView) findViewById(R.id.image5_22);
                image5_3View = (ImageView) findViewById(R.id.image5_23);
                image5_4View = (ImageView) findViewById(R.id.image5_24);
                image5_5View = (ImageView) findViewById(R.id.image5_25);

            } else if (Globals.frameNumber == 5) {
                layout5 = (RelativeLayout) findViewById(R.id.relative5_5);
                layout5.setVisibility(View.VISIBLE);
                findViewById(R.id.relative5_1).setVisibility(View.GONE);
                findViewById(R.id.relative5_2).setVisibility(View.GONE);
                findViewById(R.id.relative5_4).setVisibility(View.GONE);
                findViewById(R.id.layout5_3).setVisibility(View.GONE);
                image5_1View = (ImageView) findViewById(R.id.image5_51);
                image5_2View = (ImageView) findViewById(R.id.image5_52);
                image5_3View = (ImageView) findViewById(R.id.image5_53);
                image5_4View = (ImageView) findViewById(R.id.image5_54);
                image5_5View = (ImageView) findViewById(R.id.image5_55);
            } else if (Globals.frameNumber == 4) {
                layout5 = (RelativeLayout) findViewById(R.id.relative5_4);
                layout5.setVisibility(View.VISIBLE);
                findViewById(R.id.relative5_1).setVisibility(View.GONE);
                findViewById(R.id.relative5_2).setVisibility(View.GONE);
                findViewById(R.id.relative5_5).setVisibility(View.GONE);
                findViewById(R.id.layout5_3).setVisibility(View.GONE);
                image5_1View = (ImageView) findViewById(R.id.image5_41);
                image5_2View = (ImageView) findViewById(R.id.image5_42);
                image5_3View = (ImageView) findViewById(R.id.image5_43);
                image5_4View = (ImageView) findViewById(R.id.image5_44);
                image5_5View = (ImageView) findViewById(R.id.image5_45);
            } else {
                layout5 = (RelativeLayout) findViewById(R.id.layout5_3);
                layout5.setVisibility(View.VISIBLE);
                findViewById(R.id.relative5_1).setVisibility(View.GONE);
                findViewById(R.id.relative5_2).setVisibility(View.GONE);
                findViewById(R.id.relative5_5).setVisibility(View.GONE);
                findViewById(R.id.relative5_4).setVisibility(View.GONE);
                image5_1View = (ImageView) findViewById(R.id.image5_31);
                image5_2View = (ImageView) findViewById(R.id.image5_32);
                image5_3View = (ImageView) findViewById(R.id.image5_33);
                image5_4View = (ImageView) findViewById(R.id.image5_34);
                image5_5View = (ImageView) findViewById(R.id.image5_35);
            }
            // The five slot fields of the chosen arrangement get bitmaps 0 to 4 in order.
            image5_1View.setImageBitmap(Globals.bitmaps.get(0));
            image5_1View.setScaleType(ImageView.ScaleType.MATRIX);
            image5_1View.setOnTouchListener(new MatrixTouchListener());

            image5_2View.setImageBitmap(Globals.bitmaps.get(1));
            image5_2View.setScaleType(ImageView.ScaleType.MATRIX);
            image5_2View.setOnTouchListener(new MatrixTouchListener());

            image5_3View.setImageBitmap(Globals.bitmaps.get(2));
            image5_3View.setScaleType(ImageView.ScaleType.MATRIX);
            image5_3View.setOnTouchListener(new MatrixTouchListener());

            image5_4View.setImageBitmap(Globals.bitmaps.get(3));
            image5_4View.setScaleType(ImageView.ScaleType.MATRIX);
            image5_4View.setOnTouchListener(new MatrixTouchListener());

            image5_5View.setImageBitmap(Globals.bitmaps.get(4));
            image5_5View.setScaleType(ImageView.ScaleType.MATRIX);
            image5_5View.setOnTouchListener(new MatrixTouchListener());
        } else if (Globals.photoCount == 6) {
            layout1 = (RelativeLayout) findViewById(R.id.relative6);
            layout1.setVisibility(View.VISIBLE);
            frameImageView = (ImageView) findViewById(R.id.image_six_frame);
            frameImageView.setImageBitmap(Globals.currentBitmap);

            // Six photos: frameNumber 2, 5 and 6 have their own sub-layouts. Any other value falls
            // to relative6_1.
            if (Globals.frameNumber == 5) {
                layout6 = (RelativeLayout) findViewById(R.id.relative6_5);
                layout6.setVisibility(View.VISIBLE);
                findViewById(R.id.relative6_2).setVisibility(View.GONE);
                findViewById(R.id.relative6_6).setVisibility(View.GONE);
                findViewById(R.id.relative6_1).setVisibility(View.GONE);
                image6_1View = (ImageView) findViewById(R.id.image6_51);
                image6_2View = (ImageView) findViewById(R.id.image6_52);
                image6_3View = (ImageView) findViewById(R.id.image6_53);
                image6_4View = (ImageView) findViewById(R.id.image6_54);
                image6_5View = (ImageView) findViewById(R.id.image6_55);
                image6_6View = (ImageView) findViewById(R.id.image6_56);
            } else if (Globals.frameNumber == 2) {
                layout6 = (RelativeLayout) findViewById(R.id.relative6_2);
                layout6.setVisibility(View.VISIBLE);
                findViewById(R.id.relative6_5).setVisibility(View.GONE);
                findViewById(R.id.relative6_6).setVisibility(View.GONE);
                findViewById(R.id.relative6_1).setVisibility(View.GONE);
                image6_1View = (ImageView) findViewById(R.id.image6_21);
                image6_2View = (ImageView) findViewById(R.id.image6_22);
                image6_3View = (ImageView) findViewById(R.id.image6_23);
                image6_4View = (ImageView) findViewById(R.id.image6_24);
                image6_5View = (ImageView) findViewById(R.id.image6_25);
                image6_6View = (ImageView) findViewById(R.id.image6_26);
            } else if (Globals.frameNumber == 6) {
                layout6 = (RelativeLayout) findViewById(R.id.relative6_6);
                layout6.setVisibility(View.VISIBLE);
                findViewById(R.id.relative6_5).setVisibility(View.GONE);
                findViewById(R.id.relative6_2).setVisibility(View.GONE);
                findViewById(R.id.relative6_1).setVisibility(View.GONE);
                image6_1View = (ImageView) findViewById(R.id.image6_61);
                image6_2View = (ImageView) findViewById(R.id.image6_62);
                image6_3View = (ImageView) findViewById(R.id.image6_63);
                image6_4View = (ImageView) findViewById(R.id.image6_64);
                image6_5View = (ImageView) findViewById(R.id.image6_65);
                image6_6View = (ImageView) findViewById(R.id.image6_66);
            } else {
                layout6 = (RelativeLayout) findViewById(R.id.relative6_1);
                layout6.setVisibility(View.VISIBLE);
                findViewById(R.id.relative6_5).setVisibility(View.GONE);
                findViewById(R.id.relative6_2).setVisibility(View.GONE);
                findViewById(R.id.relative6_6).setVisibility(View.GONE);
                image6_1View = (ImageView) findViewById(R.id.image6_11);
                image6_2View = (ImageView) findViewById(R.id.image6_12);
                image6_3View = (ImageView) findViewById(R.id.image6_13);
                image6_4View = (ImageView) findViewById(R.id.image6_14);
                image6_5View = (ImageView) findViewById(R.id.image6_15);
                image6_6View = (ImageView) findViewById(R.id.image6_16);
            }
            // The six slot fields of the chosen arrangement get bitmaps 0 to 5 in order.
            image6_1View.setImageBitmap(Globals.bitmaps.get(0));
            image6_1View.setScaleType(ImageView.ScaleType.MATRIX);
            image6_1View.setOnTouchListener(new MatrixTouchListener());

            image6_2View.setImageBitmap(Globals.bitmaps.get(1));
            image6_2View.setScaleType(ImageView.ScaleType.MATRIX);
            image6_2View.setOnTouchListener(new MatrixTouchListener());

            image6_3View.setImageBitmap(Globals.bitmaps.get(2));
            image6_3View.setScaleType(ImageView.ScaleType.MATRIX);
            image6_3View.setOnTouchListener(new MatrixTouchListener());

            image6_4View.setImageBitmap(Globals.bitmaps.get(3));
            image6_4View.setScaleType(ImageView.ScaleType.MATRIX);
            image6_4View.setOnTouchListener(new MatrixTouchListener());

            image6_5View.setImageBitmap(Globals.bitmaps.get(4));
            image6_5View.setScaleType(ImageView.ScaleType.MATRIX);
            image6_5View.setOnTouchListener(new MatrixTouchListener());

            image6_6View.setImageBitmap(Globals.bitmaps.get(5));
            image6_6View.setScaleType(ImageView.ScaleType.MATRIX);
            image6_6View.setOnTouchListener(new MatrixTouchListener());

        }
        // childLimit records how many children the canvas has now. clipArtCounter restarts from
        // it, so a later ClipArt1's id is the child count before it was added. For example, with 7
        // children the next sticker gets id 7 and the one after gets 8. A frame change calls this
        // again, and the count then includes the clip art already added.
        Globals.childLimit = imageEditingLayout.getChildCount();
        clipArtCounter = Globals.childLimit;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        activityContext = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar_edit);
        setSupportActionBar(toolbar);
        // Shows the toolbar's up arrow, whose click is handled by the navigation listener below
        // rather than by onOptionsItemSelected.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        connectionDetector = new ConnectionDetector(this);

        // The up arrow clears the shared path list and bitmaps before finishing, so Globals does
        // not carry this session's photos onward.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Globals.selectedPaths.clear();
                Globals.bitmaps.clear();
                finish();
            }
        });
        // One editor is kept for the activity's lifetime and committed in onRewarded.
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        // Screen metrics must be read before the sizing below, which divides them.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        bottomButtonsLayout = (RelativeLayout) findViewById(R.id.bottombuttons_layout);
        // The bottom bar is a ninth of the screen height; for example, a 1920-pixel screen gives
        // 213 pixels.
        bottomButtonsLayout.getLayoutParams().height = screenHeight / 9;

        framesButtonLayout = (RelativeLayout) findViewById(R.id.frames_layout);
        // Each of the four buttons takes a quarter of the width, and each icon is a square a tenth
        // of the width; on a 1080-pixel-wide screen that is 270 and 108 pixels.
        framesButtonLayout.getLayoutParams().width = screenWidth / 4;
        framesButtonLayout.setOnClickListener(this);
        framesImageView = (ImageView) findViewById(R.id.framesimageview);
        framesImageView.getLayoutParams().width = screenWidth / 10;
        framesImageView.getLayoutParams().height = screenWidth / 10;
        framesText = (TextView) findViewById(R.id.framestext);
        effectsButtonLayout = (RelativeLayout) findViewById(R.id.effects_layout);
        effectsButtonLayout.getLayoutParams().width = screenWidth / 4;
        effectsButtonLayout.setOnClickListener(this);
        effectsImageView = (ImageView) findViewById(R.id.effectsimageview);
        effectsImageView.getLayoutParams().width = screenWidth / 10;
        effectsImageView.getLayoutParams().height = screenWidth / 10;
        effectsText = (TextView) findViewById(R.id.effectstext);

        emojisButtonLayout = (RelativeLayout) findViewById(R.id.emojis_layout);
        emojisButtonLayout.getLayoutParams().width = screenWidth / 4;
        emojisImageView = (ImageView) findViewById(R.id.emojisimageview);
        emojisImageView.getLayoutParams().width = screenWidth / 10;
        emojisImageView.getLayoutParams().height = screenWidth / 10;
        emojisButtonLayout.setOnClickListener(this);
        emojisText = (TextView) findViewById(R.id.emojistext);

        textButtonLayout = (RelativeLayout) findViewById(R.id.text_layout);
        textButtonLayout.getLayoutParams().width = screenWidth / 4;
        textImageView = (ImageView) findViewById(R.id.textimageview);
        textImageView.getLayoutParams().width = screenWidth / 10;
        textImageView.getLayoutParams().height = screenWidth / 10;
        textButtonLayout.setOnClickListener(this);
        textText = (TextView) findViewById(R.id.text);

        stickersEditingLayout = (RelativeLayout) findViewById(R.id.stickers_editinglayout);
        // The stickers panel is a sixth of the screen height.
        stickersEditingLayout.getLayoutParams().height = screenHeight / 6;
        stickersRecycler = (RecyclerView) findViewById(R.id.stickers_recyclerview);

        // Twenty stickers, in the order the list shows them.
        stickerIds.add(R.drawable.sticker1);
        stickerIds.add(R.drawable.sticker2);
        stickerIds.add(R.drawable.sticker3);
        stickerIds.add(R.drawable.sticker4);
        stickerIds.add(R.drawable.sticker5);
        stickerIds.add(R.drawable.sticker6);
        stickerIds.add(R.drawable.sticker7);
        stickerIds.add(R.drawable.sticker8);
        stickerIds.add(R.drawable.sticker9);
        stickerIds.add(R.drawable.sticker10);
        stickerIds.add(R.drawable.sticker11);
        stickerIds.add(R.drawable.sticker12);
        stickerIds.add(R.drawable.sticker13);
        stickerIds.add(R.drawable.sticker14);
        stickerIds.add(R.drawable.sticker15);
        stickerIds.add(R.drawable.sticker16);
        stickerIds.add(R.drawable.sticker17);
        stickerIds.add(R.drawable.sticker18);
        stickerIds.add(R.drawable.sticker19);
        stickerIds.add(R.drawable.sticker20);

        // Each sticker item is given a ninth of the screen height for both dimensions.
        stickerAdapter = new FrameAdapter(this, stickerIds, screenHeight / 9, screenHeight / 9);
        stickersRecycler.setHasFixedSize(true);
        stickersRecycler.setAdapter(stickerAdapter);
        // One horizontal row, so the list scrolls sideways.
        stickersRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));

        // A sticker tap decodes that sticker's drawable, wraps it in a new ClipArt1, adds it to
        // the canvas and gives it the next id. disableall runs first so each existing clip art has
        // disableAll called before the new one arrives.
        stickersRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), stickersRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                disableall();
                Bitmap clipArtBitmap = BitmapFactory.decodeResource(getResources(), stickerIds.get(position));
                clipArt = new ClipArt1(Edit_Activity.this, clipArtBitmap);
                imageEditingLayout.addView(clipArt);
                // The id is taken after addView, so clipArtCounter is already the next free value
                // for the following clip art.
                clipArt.setId(clipArtCounter++);
                // Tapping this clip art calls disableall, which reaches every ClipArt1 on the
                // canvas, this one included.
                clipArt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        disableall();
                    }
                });
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        framesEditingLayout = (RelativeLayout) findViewById(R.id.frames_editinglayout);
        // The frames panel is a third of the screen height.
        framesEditingLayout.getLayoutParams().height = screenHeight / 3;
        framesRecycler = (RecyclerView) findViewById(R.id.frames_recyclerview);
        // frameIds must be filled before the adapter reads it. Counts 1 and 2 get ten frames, 3 to
        // 6 get six, and any other count leaves the list empty.
        loadFrameIds(Globals.photoCount);
        // The adapter gets frameIds and two sizes, a third and a quarter of the screen height.
        frameAdapter = new PhotoGridAdapter(this, frameIds, screenHeight / 3, screenHeight / 4);
        framesRecycler.setHasFixedSize(true);
        framesRecycler.setAdapter(frameAdapter);
        framesRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));

        framesRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), framesRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // frameIndex is the 0-based position; onRewarded later uses it to find which frame
                // to unlock and which lockedStates entry to clear.
                Globals.frameIndex = position;
                // frameNumber is the 1-based frame position and picks the slot arrangement inside
                // the layout for the current photo count. For example, tapping the fourth frame
                // (position 3) gives frameNumber 4.
                Globals.frameNumber = position + 1;
                // photoCount is the number of selected photos. It picks the top-level layout and
                // how many bitmaps are read.
                Globals.photoCount = Globals.selectedPaths.size();
                // lockedStates is true for locked frames. A locked frame needs a rewarded ad, and
                // that needs a connection. The unlock itself happens later in onRewarded, not
                // here.
                if (Globals.lockedStates.get(position)) {
                    if (connectionDetector.isConnectingToInternet()) {
                        // The spinner stays up until the ad loads or fails to load.
                        progressDialog.show();
                        // The ad unit comes from a string resource. The ad is shown in
                        // onRewardedVideoAdLoaded, not here.
                        rewardedVideoAd.loadAd(getString(R.string.Rewarded_Frame_Id), new AdRequest.Builder()
                                .build());
                        if (frameAdapter != null) {
                            frameAdapter.notifyDataSetChanged();
                        }
                    } else {
                        No_Internet_Dialouge();
                    }
                } else {
                    // The frame bitmap must be decoded before setupFrameImages runs, because it
                    // shows Globals.currentBitmap in the frame view.
                    Globals.currentBitmap = BitmapFactory.decodeResource(getResources(), frameIds.get(position));
                    setupFrameImages();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Saved images go to a folder named after the app, directly under the external storage
        // root.
        storagePath = Environment.getExternalStorageDirectory().toString();
        storagePath = storagePath + File.separator + getString(R.string.app_name);
        storageDirectory = new File(storagePath);
        // The folder is created once; when it already exists as a directory nothing happens.
        if (!storageDirectory.isDirectory()) {
            storageDirectory.mkdirs();
        }


        effectsEditingLayout = (RelativeLayout) findViewById(R.id.effects_editinglayout);
        // The effects panel is a sixth of the screen height.
        effectsEditingLayout.getLayoutParams().height = screenHeight / 6;
        effectsRecycler = (RecyclerView) findViewById(R.id.effects_recyclerview);

        // ef10 comes first so that its position, 0, is the entry that clears the tint.
        effectIds.add(R.drawable.ef10);
        effectIds.add(R.drawable.ef0);
        effectIds.add(R.drawable.ef1);
        effectIds.add(R.drawable.ef2);
        effectIds.add(R.drawable.ef3);
        effectIds.add(R.drawable.ef4);
        effectIds.add(R.drawable.ef5);
        effectIds.add(R.drawable.ef6);
        effectIds.add(R.drawable.ef7);
        effectIds.add(R.drawable.ef8);
        effectIds.add(R.drawable.ef9);


        // Effect items use the same ninth-of-height size as the stickers.
        stickerAdapter = new FrameAdapter(this, effectIds, screenHeight / 9, screenHeight / 9);
        effectsRecycler.setHasFixedSize(true);
        effectsRecycler.setAdapter(stickerAdapter);
        effectsRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));

        effectsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), effectsRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Each case passes Globals.selectedPaths.size() as the slot count. Position 0
                // passes null to clear the tint, position 3 desaturates, and every other position
                // multiplies the photo colors by a color resource with nothing added.
                switch (position) {
                    case 0:
                        applyEffect(Globals.selectedPaths.size(), null);
                        break;
                    case 1:
                        // LightingColorFilter with an add of 0 scales each RGB channel by the
                        // matching channel of the color divided by 255. For example, a color with
                        // red 255 and green 128 keeps red as is and roughly halves green, since
                        // 128 / 255 is about 0.5.
                        colorFilter = new LightingColorFilter(getResources().getColor(R.color.effect0), 0);
                        applyEffect(Globals.selectedPaths.size(), colorFilter);
                        break;
                    case 2:
                        colorFilter = new LightingColorFilter(getResources().getColor(R.color.effect1), 0);
                        applyEffect(Globals.selectedPaths.size(), colorFilter);
                        break;
                    case 3:
                        colorMatrix = new ColorMatrix();
                        // Saturation 0 removes all color, so each pixel becomes a shade of gray.
                        colorMatrix.setSaturation(0);
                        colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
                        // This is the only effect that goes through applyMatrixEffect; both
                        // helpers set the filter on the same slots.
                        applyMatrixEffect(Globals.selectedPaths.size(), colorMatrixFilter);
                        break;
                    case 4:
                        colorFilter = new LightingColorFilter(getResources().getColor(R.color.effect3), 0);
                        applyEffect(Globals.selectedPaths.size(), colorFilter);
                        break;
                    case 5:
                        colorFilter = new LightingColorFilter(getResources().getColor(R.color.effect4), 0);
                        applyEffect(Globals.selectedPaths.size(), colorFilter);
                        break;
                    case 6:
                        colorFilter = new LightingColorFilter(getResources().getColor(R.color.effect5), 0);
                        applyEffect(Globals.selectedPaths.size(), colorFilter);
                        break;
                    case 7:
                        colorFilter = new LightingColorFilter(getResources().getColor(R.color.effect6), 0);
                        applyEffect(Globals.selectedPaths.size(), colorFilter);
                        break;
                    case 8:
                        colorFilter = new LightingColorFilter(getResources().getColor(R.color.effect7), 0);
                        applyEffect(Globals.selectedPaths.size(), colorFilter);
                        break;
                    case 9:
                        colorFilter = new LightingColorFilter(getResources().getColor(R.color.effect8), 0);
                        applyEffect(Globals.selectedPaths.size(), colorFilter);
                        break;
                    case 10:
                        colorFilter = new LightingColorFilter(getResources().getColor(R.color.effect9), 0);
                        applyEffect(Globals.selectedPaths.size(), colorFilter);
                        break;
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The text controls are wired once here so that userText exists before a swatch tap sets
        // its color.
        textEditingLayout = (RelativeLayout) findViewById(R.id.texteditinglayout);
        gotoOpenTextEffect();
        colorRecycler = (RecyclerView) findViewById(R.id.colorrecyclerview);
        // The swatch adapter receives the color strings and the screen size.
        colorAdapter = new ColorSwatchAdapter(this, colorValues, screenWidth, screenHeight);
        colorRecycler.setAdapter(colorAdapter);
        colorRecycler.setHasFixedSize(true);
        colorRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));

        colorRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), colorRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // For example, position 8 parses "#000000" and the text turns black. Position 0
                // opens the color picker instead.
                if (position>0) {
                    textColor = Color.parseColor(colorValues[position]);
                    userText.setTextColor(textColor);
                }
                else{
                    openColorDialog(view);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // The canvas must be found before setupFrameImages, which reads its child count. Taps on
        // the canvas go to onClick and call disableall.
        imageEditingLayout = (RelativeLayout) findViewById(R.id.imageeditinglayout);
        imageEditingLayout.setOnClickListener(this);

        setupFrameImages();
        // The ad instance and the progress dialog are created after the frame listener that uses
        // them; that listener only runs on a tap, after onCreate has returned.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // With both cancel options off, only the ad callbacks' dismiss calls remove the spinner.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {
                Log.e("click Position", "" + rewardPosition);
                progressDialog.dismiss();
                // Unlock the rewarded frame in the saved preferences
                int index = 0;
                // Walks frame positions 0 up to frameIds.size() - 1. index counts the positions
                // that Globals.selectedIds contains, and at each such position
                // selectedIds.get(index) is compared with frameIndex; on a match, false is stored
                // under folderNames.get(index). For example, with selectedIds 0, 3 and 5 and
                // frameIndex 3, the check at index 1 matches and writes false under
                // folderNames.get(1).
                for (int i = 0; i < frameIds.size(); i++) {
                    if (Globals.selectedIds.contains(i)) {
                        if (Globals.selectedIds.get(index) == Globals.frameIndex)
                            preferencesEditor.putBoolean(Globals.folderNames.get(index), false);
                        index++;
                    }
                }
                // commit writes the preferences synchronously, before FramesActivity's flag is
                // raised.
                preferencesEditor.commit();
                // Raises the static refreshOnResume flag on FramesActivity.
                FramesActivity.refreshOnResume = true;
                // With lockedStates false, the next tap on this frame takes the free branch,
                // which decodes and applies it without another ad.
                Globals.lockedStates.set(Globals.frameIndex, false);
                if (frameAdapter != null) {
                    // Redraws the frame tiles so they reflect the cleared lock.
                    frameAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                // On a failed load only the spinner goes away. lockedStates stays true, so the
                // frame stays locked and the next tap tries again.
                progressDialog.dismiss();
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // The ad is shown as soon as it has loaded, and the spinner is dismissed right
                // after.
                rewardedVideoAd.show();
                progressDialog.dismiss();
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad instance and the listener that holds this activity.
        rewardedVideoAd.destroy(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The done item saves the picture; every other item goes to the default handling.
        if (item.getItemId() == R.id.edit_done) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the canvas as a JPEG and opens the final screen. disableall runs first so that each
     * ClipArt1 has had disableAll called before the canvas is rendered. The file is only handed on
     * to the media scanner and FinalScreenActivity when the write has succeeded.
     */
    public void save() {
        disableall();
        // With the drawing cache on, getDrawingCache renders imageEditingLayout and all its
        // children into one bitmap.
        imageEditingLayout.setDrawingCacheEnabled(true);
        Bitmap imageBitmap = imageEditingLayout.getDrawingCache();
        // The name is "Image-", then day, month, two-digit year, an underscore, hours, minutes and
        // seconds, then ".jpg".
        imageFileName = "Image" +
                "-" +
                new SimpleDateFormat("ddMMyy_HHmmss").format(Calendar.getInstance().getTime()) +
                ".jpg";
        savedImageFile = new File(storageDirectory, imageFileName);
        // try-with-resources closes the stream even when compress or flush throws. JPEG quality
        // 100 is the highest the encoder takes.
        try (FileOutputStream fos = new FileOutputStream(savedImageFile)) {
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

        } catch (Exception e) {
            // A failed write, or a null drawing cache, neither reports success nor opens the final
            // screen.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image Not Saved......", Toast.LENGTH_LONG).show();
            imageEditingLayout.setDrawingCacheEnabled(false);
            return;
        }
        // Reached only when the write did not throw.
        Toast.makeText(getApplicationContext(), "Image Saved Successfully......", Toast.LENGTH_LONG).show();
        // Asks the media scanner to index the new file so gallery apps can find it; the callback
        // only logs the path and uri.
        MediaScannerConnection.scanFile(this, new String[]{savedImageFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
                Log.e("ExternalStorage", "Scanned " + path + ":");
                Log.e("ExternalStorage", "-> uri=" + uri);

            }
        });
        // The cache is turned off only after the bitmap has been written to the file.
        imageEditingLayout.setDrawingCacheEnabled(false);
        startIntent();
    }

    /**
     * Opens FinalScreenActivity with the saved file's absolute path under the extra
     * "final_image_path". savedImageFile must already be set, as it is when save calls this after
     * a successful write.
     */
    public void startIntent() {
        Intent i = new Intent(this, FinalScreenActivity.class);
        Log.e("output...", "  " + savedImageFile.getAbsolutePath());
        i.putExtra("final_image_path", savedImageFile.getAbsolutePath());
        startActivity(i);
    }


    /**
     * Hides the three panels that do not belong to the button with the given id. The button's own
     * panel is left as it is, so onClick can toggle it, and an unknown id hides nothing.
     */
    private void hideOtherPanels(int id) {
        switch (id) {
            case R.id.frames_layout:
                effectsEditingLayout.setVisibility(View.GONE);
                textEditingLayout.setVisibility(View.GONE);
                stickersEditingLayout.setVisibility(View.GONE);
                break;
            case R.id.emojis_layout:
                effectsEditingLayout.setVisibility(View.GONE);
                textEditingLayout.setVisibility(View.GONE);
                framesEditingLayout.setVisibility(View.GONE);
                break;
            case R.id.effects_layout:
                textEditingLayout.setVisibility(View.GONE);
                stickersEditingLayout.setVisibility(View.GONE);
                framesEditingLayout.setVisibility(View.GONE);
                break;
            case R.id.text_layout:
                effectsEditingLayout.setVisibility(View.GONE);
                stickersEditingLayout.setVisibility(View.GONE);
                framesEditingLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Appends the frame drawables for the given photo count to frameIds: ten for counts 1 and 2,
     * six for counts 3 to 6. The list position of each entry is the frame position that the frame
     * tap and lockedStates use.
     */
    private void loadFrameIds(int photoCount) {
        switch (photoCount) {
            case 1:
                frameIds.add(R.drawable.frame1_1);
                frameIds.add(R.drawable.frame1_2);
                frameIds.add(R.drawable.frame1_3);
                frameIds.add(R.drawable.frame1_4);
                frameIds.add(R.drawable.frame1_5);
                frameIds.add(R.drawable.frame1_6);
                frameIds.add(R.drawable.frame1_7);
                frameIds.add(R.drawable.frame1_8);
                frameIds.add(R.drawable.frame1_9);
                frameIds.add(R.drawable.frame1_10);
                break;
            case 2:
                frameIds.add(R.drawable.frame2_1);
                frameIds.add(R.drawable.frame2_2);
                frameIds.add(R.drawable.frame2_3);
                frameIds.add(R.drawable.frame2_4);
                frameIds.add(R.drawable.frame2_5);
                frameIds.add(R.drawable.frame2_6);
                frameIds.add(R.drawable.frame2_7);
                frameIds.add(R.drawable.frame2_8);
                frameIds.add(R.drawable.frame2_9);
                frameIds.add(R.drawable.frame2_10);
                break;
            case 3:
                frameIds.add(R.drawable.frame3_1);
                frameIds.add(R.drawable.frame3_2);
                frameIds.add(R.drawable.frame3_3);
                frameIds.add(R.drawable.frame3_4);
                frameIds.add(R.drawable.frame3_5);
                frameIds.add(R.drawable.frame3_6);
                break;
            case 4:
                frameIds.add(R.drawable.frame4_1);
                frameIds.add(R.drawable.frame4_2);
                frameIds.add(R.drawable.frame4_3);
                frameIds.add(R.drawable.frame4_4);
                frameIds.add(R.drawable.frame4_5);
                frameIds.add(R.drawable.frame4_6);
                break;
            case 5:
                frameIds.add(R.drawable.frame5_1);
                frameIds.add(R.drawable.frame5_2);
                frameIds.add(R.drawable.frame5_3);
                frameIds.add(R.drawable.frame5_4);
                frameIds.add(R.drawable.frame5_5);
                frameIds.add(R.drawable.frame5_6);
                break;
            case 6:
                frameIds.add(R.drawable.frame6_1);
                frameIds.add(R.drawable.frame6_2);
                frameIds.add(R.drawable.frame6_3);
                frameIds.add(R.drawable.frame6_4);
                frameIds.add(R.drawable.frame6_5);
                frameIds.add(R.drawable.frame6_6);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Each button case runs in the same order: ChangeColors resets every icon and label,
        // hideOtherPanels closes the other panels, then the button's own panel toggles. Only when
        // the panel opens does its icon and label turn white, so at most one button is
        // highlighted.
        switch (view.getId()) {
            case R.id.frames_layout:
                ChangeColors();
                hideOtherPanels(R.id.frames_layout);
                if (framesEditingLayout.getVisibility() == View.VISIBLE) {
                    framesEditingLayout.setVisibility(View.GONE);
                    framesImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.normal));
                    framesText.setTextColor(getResources().getColor(R.color.normal));
                } else {
                    framesEditingLayout.setVisibility(View.VISIBLE);
                    framesImageView.setColorFilter(Color.WHITE);
                    framesText.setTextColor(Color.WHITE);
                }
                break;
            case R.id.emojis_layout:
                ChangeColors();
                hideOtherPanels(R.id.emojis_layout);
                if (stickersEditingLayout.getVisibility() == View.VISIBLE) {
                    stickersEditingLayout.setVisibility(View.GONE);
                    emojisImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.normal));
                    emojisText.setTextColor(getResources().getColor(R.color.normal));
                } else {
                    stickersEditingLayout.setVisibility(View.VISIBLE);
                    emojisImageView.setColorFilter(Color.WHITE);
                    emojisText.setTextColor(Color.WHITE);

                }
                break;
            case R.id.text_layout:
                ChangeColors();
                hideOtherPanels(R.id.text_layout);
                if (textEditingLayout.getVisibility() == View.VISIBLE) {
                    textEditingLayout.setVisibility(View.GONE);
                    textImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.normal));
                    textText.setTextColor(getResources().getColor(R.color.normal));
                } else {
                    textEditingLayout.setVisibility(View.VISIBLE);
                    // Reopening the text panel rebuilds the text controls: it finds the views
                    // again, reattaches adapters and listeners, and sets both spinners back to the
                    // last chosen font and style.
                    gotoOpenTextEffect();

                    textImageView.setColorFilter(Color.WHITE);
                    textText.setTextColor(Color.WHITE);

                }
                break;
            case R.id.effects_layout:
                Log.e("effects...", "clicked...");
                ChangeColors();
                hideOtherPanels(R.id.effects_layout);

                if (effectsEditingLayout.getVisibility() == View.VISIBLE) {
                    effectsEditingLayout.setVisibility(View.GONE);
                    effectsImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.normal));
                    effectsText.setTextColor(getResources().getColor(R.color.normal));

                } else {
                    effectsEditingLayout.setVisibility(View.VISIBLE);
                    effectsImageView.setColorFilter(Color.WHITE);
                    effectsText.setTextColor(Color.WHITE);

                }
                break;


            // A tap on the canvas itself, not on a clip art, calls disableall.
            case R.id.imageeditinglayout:
                Log.e("clivked..", "middle layout...");
                disableall();
                break;
        }
    }

    /**
     * Calls disableAll on every child of the canvas that is a ClipArt1; slot layouts and the frame
     * image are skipped by the instanceof check.
     */
    public void disableall() {
        for (int i = 0; i < imageEditingLayout.getChildCount(); i++) {
            if (imageEditingLayout.getChildAt(i) instanceof ClipArt1) {
                ((ClipArt1) imageEditingLayout.getChildAt(i)).disableAll();
            }
        }
    }

    /**
     * Sets all four bottom icons and labels back to the normal color; a caller then whitens the
     * one button whose panel it opens.
     */
    public void ChangeColors() {
        framesImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.normal));
        effectsImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.normal));
        emojisImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.normal));
        textImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.normal));

        emojisText.setTextColor(getResources().getColor(R.color.normal));
        effectsText.setTextColor(getResources().getColor(R.color.normal));
        textText.setTextColor(getResources().getColor(R.color.normal));
        framesText.setTextColor(getResources().getColor(R.color.normal));
    }

    /**
     * Feeds the style spinner, one row per entry of fontStyleNames, so position p shows
     * fontStyleNames[p].
     */
    public class FontStyleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fontStyleNames.length;
        }

        @Override
        public Object getItem(int position) {
            return fontStyleNames[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the style listener works from the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated from fonstylelayout and its fontstyle text is set to the style
            // name.
            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.fonstylelayout, parent, false);
            TextView textView = (TextView) view.findViewById(R.id.fontstyle);
            textView.setText(fontStyleNames[position]);
            return view;
        }
    }

    /**
     * Feeds the font spinner, one row per entry of fontFiles.
     */
    public class FontFileAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fontFiles.length;
        }

        @Override
        public Object getItem(int position) {
            return fontFiles[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.fonstylelayout, parent, false);
            TextView textView = (TextView) view.findViewById(R.id.fontstyle);
            // Only the typeface is set, so each row shows the text fonstylelayout's fontstyle view
            // already holds, drawn in fontFiles[position]. The font is loaded from assets each
            // time a row is built.
            Typeface face = Typeface.createFromAsset(getAssets(), fontFiles[position]);
            textView.setTypeface(face);
            return view;
        }
    }

    /**
     * Finds the text panel's views, sizes them, and attaches the spinner adapters and the button
     * listeners. It runs once in onCreate and again each time the text panel opens, and each time
     * it restores the typeface from fontIndex and fontStyleIndex, so the last choices carry over.
     */
    public void gotoOpenTextEffect() {
        userText = (EditText) findViewById(R.id.userText);
        userText.getLayoutParams().height = screenWidth / 6;
        // Restores the last chosen font and style on the text field.
        userText.setTypeface(Typeface.createFromAsset(getAssets(), fontFiles[fontIndex]), fontStyleIndex);
        // Puts the cursor after any text already typed.
        userText.setSelection(userText.getText().length());

        fontStyleFaceLayout = (RelativeLayout) findViewById(R.id.fontstylelayoutface);
        fontSpinner = (Spinner) findViewById(R.id.textfontstyle);
        fontSpinner.setSelection(fontIndex);
        fontStyleLayout = (RelativeLayout) findViewById(R.id.fontstylelayout);
        boldItalicSpinner = (Spinner) findViewById(R.id.textfontstyleboldoritealic);
        colorLayout = (RelativeLayout) findViewById(R.id.colorlayout);

        textOkButton = (ImageView) findViewById(R.id.textOk);
        textCancelButton = (ImageView) findViewById(R.id.textCancel);
        // Ok and Cancel are squares an eighth of the screen width; on a 1080-pixel-wide screen
        // that is 135 pixels.
        textOkButton.getLayoutParams().width = screenWidth / 8;
        textOkButton.getLayoutParams().height = screenWidth / 8;
        textCancelButton.getLayoutParams().width = screenWidth / 8;
        textCancelButton.getLayoutParams().height = screenWidth / 8;
        fontStyleFaceLayout.getLayoutParams().width = screenWidth / 2;
        // On a 1080-pixel-wide screen, the font container is 540 pixels wide, the style container
        // 490, the font spinner 535 and the style spinner 540.
        fontStyleLayout.getLayoutParams().width = screenWidth / 2 - 50;
        fontSpinner.getLayoutParams().width = screenWidth / 2 - 5;
        boldItalicSpinner.getLayoutParams().width = screenWidth / 2;

        FontFileAdapter fontFileAdapter = new FontFileAdapter();
        fontSpinner.setAdapter(fontFileAdapter);
        fontSpinner.setSelection(fontIndex);
        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new font keeps the current style, because fontStyleIndex is passed along.
                Typeface face = Typeface.createFromAsset(getAssets(), fontFiles[position]);
                userText.setTypeface(face, fontStyleIndex);
                // Stored so that style changes and the next reopening use this font.
                fontIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        FontStyleAdapter fontStyleAdapter = new FontStyleAdapter();
        boldItalicSpinner.setAdapter(fontStyleAdapter);
        boldItalicSpinner.setSelection(fontStyleIndex);
        boldItalicSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Maps spinner positions 0 to 3 onto the Typeface constants in the same order as
                // fontStyleNames.
                switch (position) {
                    case 0:
                        fontStyleIndex = Typeface.NORMAL;
                        break;
                    case 1:
                        fontStyleIndex = Typeface.BOLD;
                        break;
                    case 2:
                        fontStyleIndex = Typeface.ITALIC;
                        break;
                    case 3:
                        fontStyleIndex = Typeface.BOLD_ITALIC;
                        break;
                }
                // Reloads the current font with the new style, so changing the style never changes
                // the font.
                Typeface face = Typeface.createFromAsset(getAssets(), fontFiles[fontIndex]);
                userText.setTypeface(face, fontStyleIndex);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Turns the typed text into a ClipArt1 on the canvas and closes the text panel.
        textOkButton.setOnClickListener(new View.OnClickListener() {
            private Bitmap textBitmap;

            @Override
            public void onClick(View view) {
                keypadHide();
                textEditingLayout.setVisibility(View.GONE);
                disableall();
                String text = userText.getText().toString();
                // An empty field falls back to the textstyltext string resource, so a bitmap with
                // text is always produced.
                if (text.length() == 0) {
                    text = getApplicationContext().getString(R.string.textstyltext);
                }
                // Uses the field's current typeface, so the bitmap matches the preview's font and
                // style, but always at the fixed 40-pixel size of createTextBitmap.
                textBitmap = createTextBitmap(text, textColor, userText.getTypeface());
                keypadHide();
                disableall();
                clipArt = new ClipArt1(Edit_Activity.this, textBitmap);
                imageEditingLayout.addView(clipArt);
                // Takes the next id just as the sticker tap does, so text and stickers share one
                // id sequence.
                clipArt.setId(clipArtCounter++);
                clipArt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        disableall();
                    }
                });
                textEditingLayout.setVisibility(View.GONE);
                // Resets the text button's icon and label, since the panel is now closed.
                textImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.normal));
                textText.setTextColor(getResources().getColor(R.color.normal));

            }
        });

        // Closes the text panel without adding anything; the typed text stays in the field for the
        // next time it opens.
        textCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keypadHide();
                textEditingLayout.setVisibility(View.GONE);
                textImageView.setColorFilter(getApplicationContext().getResources().getColor(R.color.normal));
                textText.setTextColor(getResources().getColor(R.color.normal));

            }
        });
    }

    /**
     * Tells the user there is no connection when a locked frame is tapped offline. Both buttons
     * only dismiss the dialog, so the frame stays locked.
     */
    public void No_Internet_Dialouge() {
        AlertDialog.Builder alertdialog;
        // The Material alert theme is used from API 21 up; older systems get the default dialog
        // theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertdialog = new AlertDialog.Builder(activityContext, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            alertdialog = new AlertDialog.Builder(activityContext);
        }

        alertdialog.setMessage("Sorry No Internet Connection please try again later.");
        alertdialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertdialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertdialog.create();
        alertdialog.show();

    }

    /**
     * Hides the soft keyboard using the focused view's window token; when nothing has focus it
     * does nothing.
     */
    public void keypadHide() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Opens ColorPickerDialog starting at the current textColor. Both of its callbacks store the
     * picked color and apply it to the text field, so the Ok button renders with it.
     */
    public void openColorDialog(View view) {

        ColorPickerDialog colorDialog = new ColorPickerDialog(this, textColor,
                new ColorPickerDialog.OnColorSelectedListener() {
                    public void onColorSelected(int color) {
                        textColor = color;
                        userText.setTextColor(textColor);
                    }

                    @Override
                    public void onColorSelected(int color, Boolean result) {
                        textColor = color;
                        userText.setTextColor(textColor);
                    }
                });
        colorDialog.show();
    }
}
