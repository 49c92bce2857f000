package com.android.launcher3;

import android.graphics.Color;
import android.graphics.PointF;

import java.util.ArrayList;

public final class JsonValueParser {

  public static final JsonReader3.JsonReaderOptions pointKeys =
      JsonReader3.JsonReaderOptions.of("x", "y");

  /**
   * Animation keyframes generally encode points as `{"x": 0.5, "y": 1.2}`. However, some animations
   * encode them as `[0.5, 1.2]` or as two bare numbers. We support all of these.
   */
  public static PointF parsePoint(JsonReader3 reader, float scale) throws IoFailureException {
    // Case 0 reads an array, case 2 an object and case 6 two bare numbers. Any other token throws.
    switch (MathUtils.tokenCategory(reader.peek())) {
      case 0:
        {
          reader.beginArray();
          float x = (float) reader.nextDouble();
          float y = (float) reader.nextDouble();
          // Elements after x and y are skipped so the array can be closed.
          while (reader.peek() != 2) {
            reader.skipValue();
          }
          reader.endArray();
          return new PointF(
              x * scale,
              y * scale
          );
        }
      case 2:
        {
          // A missing "x" or "y" key leaves that coordinate at 0, and unknown keys are skipped.
          float x = 0;
          float y = 0;
          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.selectName(pointKeys)) {
              case 0:
                x = parseFloat(reader);
                break;
              case 1:
                y = parseFloat(reader);
                break;
              default:
                reader.skipName();
                reader.skipValue();
            }
          }
          reader.endObject();
          return new PointF(
              x * scale,
              y * scale
          );
        }
      case 6:
        {
          float x = (float) reader.nextDouble();
          float y = (float) reader.nextDouble();
          // Every value left in the enclosing container is consumed, so a bare-number point must
          // be the last thing left in it.
          while (reader.hasNext()) {
            reader.skipValue();
          }
          return new PointF(
              x * scale,
              y * scale
          );
        }
      default:
        throw new IllegalArgumentException("Unknown point starts with " + JsonTokenFormatter.format(reader.peek()));
    }
  }

  /**
   * Each point sits in its own nested array, which is opened and closed around parsePoint. With no
   * points the list is empty.
   */
  public static ArrayList parsePoints(JsonReader3 reader, float scale) throws IoFailureException {
    ArrayList points = new ArrayList<>();

    reader.beginArray();
    while (reader.peek() == 1) {
      reader.beginArray();
      points.add(parsePoint(reader, scale));
      reader.endArray();
    }
    reader.endArray();
    return points;
  }

  public static int parseColor(JsonReader3 reader) throws IoFailureException {
    // Colors are arrays of components in the range 0..1; only the first three are used.
    reader.beginArray();
    // Components are scaled and truncated, so 0.5 becomes 127. Values are not clamped here.
    int r = (int) (reader.nextDouble() * 255);
    int g = (int) (reader.nextDouble() * 255);
    int b = (int) (reader.nextDouble() * 255);
    while (reader.hasNext()) {
      // Sometimes there is an alpha channel but we don't support it.
      reader.skipValue();
    }
    reader.endArray();

    // Alpha is always 255, whatever the input held.
    int color = Color.argb(255, r, g, b);
    return color;
  }

  /**
   * Some values are specified as a plain number, others as an array whose first element is the
   * value.
   */
  public static float parseFloat(JsonReader3 reader) throws IoFailureException {
    switch (MathUtils.tokenCategory(reader.peek())) {
      case 0:
        reader.beginArray();
        // Only the first element is used, so [0.3, 0.7] yields 0.3.
        float value = (float) reader.nextDouble();
        while (reader.hasNext()) {
          reader.skipValue();
        }
        reader.endArray();
        return value;
      case 6:
        return (float) reader.nextDouble();
      default:
        throw new IllegalArgumentException("Unknown value for token of type ".concat(JsonTokenFormatter.format(reader.peek())));
    }
  }
}
