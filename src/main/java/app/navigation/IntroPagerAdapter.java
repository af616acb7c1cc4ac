package app.navigation;

import m0.u_2;

public final class IntroPagerAdapter extends Q0.a_2 {
    /**
     * Always returns a fixed 3; nothing passed to this adapter can change it.
     */
    @Override
    public final int d() {
        return 3;
    }

    public IntroPagerAdapter(u_2 fm) {
        super(fm);
    }
}
