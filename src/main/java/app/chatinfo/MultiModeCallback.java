/*
 * One class stands in for several unrelated callback interfaces, and the mode value chosen at
 * construction selects what each method does. Every method switches on mode; cases not listed fall
 * to its default branch. Some constructors ignore their arguments and fix the mode to 29, 17 or
 * 21. Others take the mode from the caller.
 */
package app.chatinfo;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.cast.w5_2;

import e9.n0_2;

import java.util.Set;

import m4.g1_2;
import m4.m1_2;
import m4.o1_2;
import m4.s1_2;

import org.telegram.messenger.Utilities;
import org.telegram.messenger.c10;
import org.telegram.ui.ActionBar.p6_2;
import org.telegram.ui.ActionBar.q6;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.mp;

public final class MultiModeCallback implements c10, com.google.common.base.Function, r9.c_2, p6_2, q6, app.drawing2.BitmapTransform, m4.d0_2, g1_2, e2.j_2
{
    /**
     * Set once by the constructor; no method changes it.
     */
    public final int mode;

    

	
	@Override
	public int k(final View v) {
		// Reads the color of a ColorDrawable wrapped in an mp background; any other background
		// gives 0.
		switch (this.mode) {
            default: {
                int n = 0;
                final Drawable background = v.getBackground();
                if (background instanceof mp) {
                    final Drawable a = ((mp)background).a;
                    if (a instanceof ColorDrawable) {
                        n = ((ColorDrawable)a).getColor();
                    }
                }
                return n;
            }
        }
	}
	
	

	@Override
	public void g(final int color, final View view) {
		// Writes the color into the same ColorDrawable that k reads, then invalidates so the view
		// redraws; other backgrounds are left as they are.
		switch (this.mode) {
            default: {
                final Drawable background = view.getBackground();
                if (background instanceof mp) {
                    final Drawable a = ((mp)background).a;
                    if (a instanceof ColorDrawable) {
                        ((ColorDrawable)a).setColor(color);
                        view.invalidate();
                    }
                }
            }
        }
	}
	
	

	
	@Override
	public Object j(final m4.e0_2 e0_2, final m4.v_2 v_2, final int n) {
		switch (this.mode) {
            default: {
                // Default branch calls s(v_2) on e0_2, then returns w7.r_2.b of a new s1_2(-6).
                // Mode 21 delegates to n, and modes 16, 17 and 26 throw ClassCastException.
                final ba.f_2 e3 = e0_2.e;
                e0_2.s(v_2);
                e3.getClass();
                return w7.r_2.b(new s1_2(-6));
            }
            case 17: {
                e0_2.getClass();
                throw new ClassCastException();
            }
            case 16: {
                e0_2.getClass();
                throw new ClassCastException();
            }
            case 21: {
                return e0_2.n(v_2);
            }
            case 26: {
                e0_2.getClass();
                throw new ClassCastException();
            }
        }
	}
	
	
	
	@Override
	public void c(final m4.u_2 u_2, final int n) throws RemoteException {
		switch (this.mode) {
            default: {
                // Only mode 14 passes n to u_2.b; other modes just call getClass, which throws on
                // a null u_2.
                u_2.getClass();
                return;
            }
            case 14: {
                u_2.b(n);
                return;
            }
            case 13: {
                u_2.getClass();
                return;
            }
        }
	}
	
	

	@Override
	public Object transform(final Bitmap bitmap) {
		switch (this.mode) {
            default: {
                // A null or recycled bitmap gives 0 (null in mode 10). Default averages the top
                // tenth: for height 200, rows 0 to 20. Mode 11 averages rows 180 to 200.
                if (bitmap == null || bitmap.isRecycled()) {
                    return 0;
                }
                final int height = bitmap.getHeight();
                return Utilities.averageBitmapColor(bitmap, 0, 0, bitmap.getWidth(), height / 10);
            }
            case 10: {
                if (bitmap == null || bitmap.isRecycled()) {
                    return null;
                }
                // The factor is the larger of width/90 and height/120: a 900×600 bitmap gives
                // max(10, 5) = 10.
                final Bitmap scaled = Utilities.E(Math.max(bitmap.getWidth() / 90.0f, bitmap.getHeight() / 120.0f), bitmap);
                scaled.setHasAlpha(false);
                return scaled;
            }
            case 11: {
                if (bitmap == null || bitmap.isRecycled()) {
                    return 0;
                }
                final int height2 = bitmap.getHeight();
                return Utilities.averageBitmapColor(bitmap, 0, height2 * 9 / 10, bitmap.getWidth(), height2);
            }
        }
	}
	
	

	@Override
	public Object apply_2(final Object o) {
		switch (this.mode) {
            default: {
                return n0_2.u(((v2.i_2)o).a);
            }
        }
	}
	
	

	@Override
	public void accept(final Object o) {
		switch (this.mode) {
            // Mode selects which m1_2 method is called; modes not listed call J0.
            default: {
                ((m1_2)o).J0();
                return;
            }
            case 27: {
                ((m1_2)o).K0();
                return;
            }
            case 25: {
                ((m1_2)o).H();
                return;
            }
            case 24: {
                ((m1_2)o).W();
                return;
            }
            case 23: {
                ((m1_2)o).L0();
                return;
            }
            case 22: {
                ((m1_2)o).E0();
                return;
            }
            case 20: {
                ((m1_2)o).h0();
                return;
            }
            case 19: {
                ((m1_2)o).b();
                return;
            }
            case 18: {
                ((m1_2)o).D0();
                return;
            }
        }
	}
	
	

	
	@Override
	public Boolean a(final d31 listItem, final View view, final Integer n, final Float n2, final Float n3) {
		// Always returns FALSE, whatever the mode.
		return Boolean.FALSE;
	}
	
	

	@Override
	public Object V1(final w5_2 w5_2) {
		switch (this.mode) {
            default: {
                final Set components = w5_2.i(r9.p_2.a(la.a_2.class));
                la.c_2 sharedInstance;
                // la.c_2.c is created lazily and checked again under the class lock, so concurrent
                // first calls share one instance.
                if ((sharedInstance = la.c_2.c) == null) {
                    synchronized (la.c_2.class) {
                        sharedInstance = la.c_2.c;
                        if (sharedInstance == null) {
                            la.c_2.c = (sharedInstance = new la.c_2(0));
                        }
                    }
                }
                return new la.b_2(components, sharedInstance);
            }
        }
	}
	

	
	public MultiModeCallback( String s, b2.g1_2 g12 )
	{
		this.mode = 29;
	}
	

	
	
	public MultiModeCallback( String s, int flags, int count, m4.q_2 callback )
	{
		this.mode = 17;
		
	}
	

	
	
	public MultiModeCallback( Object s, int mode )
	{
		this.mode = mode;
		
	}


    public MultiModeCallback(int mode) {
        this.mode = mode;
    }

	
	

	public MultiModeCallback( boolean enabled, o1_2 state, Bundle bundle )
	{
		this.mode = 21;	
	}
}
