// Part of the Yoda verification service stand-in (VerifyRequester): the nine-diagram image it issues
// (the digits 1 to 9 in a 3 x 3 grid, cut into strips and shuffled; the order of the strips goes
// encrypted under the request code), the path of cells to trace, and the reading of the touch
// records that the slider and nine-diagram dialogs send.
package com.meituan.android.yoda.network;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import com.meituan.android.yoda.xxtea.XxteaEncryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class NineDiagram {
    private static final int SIZE = 300;
    private static final int STRIPS = 3;

    final List<Integer> path = new ArrayList<>();
    private final List<Integer> digits = new ArrayList<>();
    private final List<Integer> targets = new ArrayList<>();
    private final int direction;

    NineDiagram(SecureRandom random) {
        for (int i = 1; i <= 9; i++) {
            digits.add(i);
        }
        Collections.shuffle(digits, random);
        while (path.size() < 4) {
            path.clear();
            path.add(random.nextInt(9));
            List<Integer> next = neighbours(path.get(0));
            while (path.size() < 4 && !next.isEmpty()) {
                path.add(next.get(random.nextInt(next.size())));
                next = neighbours(path.get(path.size() - 1));
            }
        }
        for (int i = 1; i <= STRIPS; i++) {
            targets.add(i);
        }
        Collections.shuffle(targets, random);
        direction = 1 + random.nextInt(2);
    }

    /** The cells next to a cell, up, down, left or right, that the path has not crossed. */
    private List<Integer> neighbours(int cell) {
        List<Integer> result = new ArrayList<>();
        int row = cell / 3;
        int col = cell % 3;
        int[][] steps = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
        for (int[] step : steps) {
            int r = row + step[0];
            int c = col + step[1];
            if (r >= 0 && r < 3 && c >= 0 && c < 3 && !path.contains(r * 3 + c)) {
                result.add(r * 3 + c);
            }
        }
        return result;
    }

    /** What the dialog's image request answers: the shuffled image and the tip (Base64 PNG), the captions, the strips' order. */
    Map<String, Object> toData(String requestCode) {
        Map<String, Object> data = new HashMap<>();
        data.put("images", Arrays.asList(png(shuffled(grid())), png(tip())));
        data.put("captions", Arrays.asList("请依次连接", "中的数字"));
        StringBuilder pattern = new StringBuilder().append(direction).append(',').append(STRIPS);
        for (int target : targets) {
            pattern.append(',').append(target);
        }
        data.put("pattern", XxteaEncryptor.encrypt(pattern.toString(), requestCode));
        return data;
    }

    private Bitmap grid() {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int cell = 0; cell < 9; cell++) {
            canvas.drawText(String.valueOf(digits.get(cell)), (cell % 3) * 100 + 50, (cell / 3) * 100 + 66, paint);
        }
        return bitmap;
    }

    /** Strip i of the image sent is strip targets[i] of the grid (counted from 1): drawn back there, the grid shows. */
    private Bitmap shuffled(Bitmap grid) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int strip = SIZE / STRIPS;
        for (int i = 0; i < STRIPS; i++) {
            int from = (targets.get(i) - 1) * strip;
            Bitmap part = direction == 1 ? Bitmap.createBitmap(grid, 0, from, SIZE, strip) : Bitmap.createBitmap(grid, from, 0, strip, SIZE);
            canvas.drawBitmap(part, direction == 1 ? 0 : i * strip, direction == 1 ? i * strip : 0, null);
        }
        return bitmap;
    }

    private Bitmap tip() {
        Bitmap bitmap = Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(32);
        for (int i = 0; i < path.size(); i++) {
            canvas.drawText(String.valueOf(digits.get(path.get(i))), 10 + i * 50, 38, paint);
        }
        return bitmap;
    }

    private static String png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** A slide: the last press has three points or more and moved the key at least half the bar. */
    static boolean slid(JSONObject json) throws JSONException {
        JSONArray trails = json.getJSONArray("trails");
        JSONArray last = trails.getJSONArray(trails.length() - 1);
        double moved = last.getJSONArray(last.length() - 1).getDouble(1) - last.getJSONArray(0).getDouble(1);
        return last.length() >= 3 && moved >= json.getJSONArray("slider").getDouble(0) / 2;
    }

    /** The cells (row by row) that a traced path crossed, in order, each once for each time it was entered. */
    static List<Integer> traced(JSONObject json) throws JSONException {
        JSONArray motions = json.getJSONArray("motions");
        double width = json.getJSONArray("viewSize").getDouble(0);
        double height = json.getJSONArray("viewSize").getDouble(1);
        List<Integer> cells = new ArrayList<>();
        for (int i = 0; i < motions.length(); i++) {
            JSONArray point = motions.getJSONArray(i);
            int col = (int) Math.min(2, Math.max(0, point.getDouble(1) * 3 / width));
            int row = (int) Math.min(2, Math.max(0, point.getDouble(2) * 3 / height));
            if (cells.isEmpty() || cells.get(cells.size() - 1) != row * 3 + col) {
                cells.add(row * 3 + col);
            }
        }
        return cells;
    }
}
