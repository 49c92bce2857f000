/*
 * Holds the data of a parsed Lottie animation: layers, precompositions, characters, images, fonts,
 * bounds and the frame range and rate, all filled in by external code. Layers can be looked up by
 * id. Warnings are logged and also kept in a set.
 */
package com.android.launcher3;

import android.graphics.Rect;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Model of a parsed Lottie animation.
 */
public final class LottieComposition {

  public final LottieLogger logger = new LottieLogger();
  public final HashSet<String> warnings = new HashSet<>();

  public int warningCount = 0;

  public Map<String, List<CompositionLayer>> precomps;
  public IntKeyedArray<CharacterInfo> characters;
  public Map<String, ImageAsset> images;
  public Map<String, FontInfo> fonts;
  public List<CompositionLayer> layers;
  public LongKeyedArray<CompositionLayer> layersById;
  public Rect bounds;
  public float startFrame;
  public float endFrame;
  public float frameRate;
  public boolean dirty = false;

  public final CompositionLayer layerForId(long id) {
    // Returns null when no layer has that id.
    return layersById.get(id, null);
  }

  /**
   * Every call logs the text, but the set keeps each distinct warning only once.
   */
  public final void addWarning(String warning) {
    WarningLog.warn(warning);
    warnings.add(warning);
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("LottieComposition:\n");
    // Requires layers to be set. Each layer contributes its own tab-indented description.
    for (CompositionLayer layer : layers) {
      sb.append(layer.indentedString("\t"));
    }
    return sb.toString();
  }
}
