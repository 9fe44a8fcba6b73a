// Stand-in for Skeleton (com.ethanhua.skeleton, not served): a placeholder shown over a view until hidden.
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    void show();

    void hide();
}
