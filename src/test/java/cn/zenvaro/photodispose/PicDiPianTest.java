/*
 * Checks that PicDiPian.diPian returns the negative of a bitmap and leaves the input unchanged.
 */
package cn.zenvaro.photodispose;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PicDiPianTest {

	@Test
	public void diPianTurnsEachPixelIntoItsNegative() {
		Bitmap in = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		in.setPixel(0, 0, Color.rgb(132, 130, 0));
		in.setPixel(1, 0, Color.WHITE);

		Bitmap out = PicDiPian.diPian(in);

		// Each channel becomes 255 minus its value, so 132, 130 and 0 become 123, 125 and 255, and
		// white becomes black.
		assertEquals(Color.rgb(123, 125, 255), out.getPixel(0, 0));
		assertEquals(Color.BLACK, out.getPixel(1, 0));
		assertEquals(Color.rgb(132, 130, 0), in.getPixel(0, 0));
	}
}
