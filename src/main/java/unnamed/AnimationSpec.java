package unnamed;

import androidx.compose.animation.core.FiniteAnimationSpec;

/** A finite animation spec (Compose's FiniteAnimationSpec), as animateItem takes it. */
public interface AnimationSpec extends FiniteAnimationSpec<Object> {
}
