/*
 * Bridge for the served rxlifecycle 0.6.1 (built on RxJava 1.1.x) on the served RxJava 1.3.8: its
 * transformers implement RxJava 1.1's Completable.CompletableTransformer, which RxJava 1.2 renamed to
 * Completable.Transformer. Without a class of that binary name, RxLifecycle.bindUntilEvent (used by
 * module/palette/view/PaletteFragment) fails with NoClassDefFoundError. RxJava 1.1.x itself cannot
 * stand in: its PlatformDependent reads android.os.Build through the system class loader.
 */
package rx;

import rx.functions.Func1;

/** The binary name rx.Completable$CompletableTransformer, as rxlifecycle's classes name it. */
public interface Completable$CompletableTransformer extends Func1<Completable, Completable> {
}
