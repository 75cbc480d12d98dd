package com.valnovo.ccifamily.activity.fragment;

/**
 * Background thread that spins until the list has a child view, then highlights item 0 once.
 */
class AffairsLayoutWaitThread extends Thread {
        final AffairsAndResFragment fragment;

        AffairsLayoutWaitThread(AffairsAndResFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Poll until the list has laid out its first child, then highlight it once
            while (!fragment.loaded) {
                if (fragment.restaListView.getChildCount() > 0) {
                    AffairsAndResFragment.highlightItem(fragment, fragment.restaListView, 0);
                    // Setting this ends the loop. Nothing here resets it.
                    fragment.loaded = true;
                }
            }
        }
    }
