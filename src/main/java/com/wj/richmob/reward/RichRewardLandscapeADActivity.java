package com.wj.richmob.reward;

/**
 * The landscape twin of RichRewardPortraitADActivity; the manifest fixes its orientation.
 */
public class RichRewardLandscapeADActivity extends RichRewardPortraitADActivity {
}
