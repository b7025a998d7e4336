package ltd.mintservice.mintlib;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class Transform implements Transformation {

    private static final String cacheKey;

    // Decodes the XOR-encoded cache key
    static {
        char[] chars = "\u0048\u001b\u0048\u004c\u0055\u002c".toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int key = 114;
            switch (index % 7) {
                case 0:
                    key = 43;
                    break;
                case 2:
                    key = 58;
                    break;
                case 3:
                    key = 47;
                    break;
                case 4:
                    key = 57;
                    break;
                case 5:
                    key = 73;
                    break;
                default:
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (length > index);
        cacheKey = new String(chars).intern();
    }

    @Override
    public String key() {
        return cacheKey;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return null;

        final int width = bitmap.getWidth() + 2;
        final int height = bitmap.getHeight() + 2;

        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        final Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setShader(shader);
        Canvas canvas = new Canvas(newBitmap);

        int size = (width > height) ? height : width;
        float radius = size / 2f;
        canvas.drawCircle(width / 2, height / 2, radius, paint);

        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(100, 0, 0, 0));
        paint.setStrokeWidth(2);
        canvas.drawCircle(width / 2, height / 2, radius - 1, paint);

        if (newBitmap != bitmap) {
            bitmap.recycle();
        }

        return newBitmap;
    }

}
