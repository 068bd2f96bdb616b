/*
 * Follows the same pattern as CombineLiveDataObserver. On any change it ignores the value passed
 * in and reads a value from each source. When both are non-null, it hands the result of
 * combiner.n0 for them to the mediator. It first checks all four captured references for null.
 */
package livedata.combine;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import dl.p_2;

import kotlin.jvm.internal.Intrinsics;

public final class CombineLiveDataObserverCopy implements Observer {
	public final LiveData sourceA;
	public final LiveData sourceB;
	public final MediatorLiveData mediator;
	public final p_2 combiner;

	@Override
	public final void onChanged(Object unused) {

		LiveData sourceA = this.sourceA;
		LiveData sourceB = this.sourceB;
		MutableLiveData mediator = this.mediator;
		p_2 combiner = this.combiner;

		// Each captured reference is checked before any source is read, so a null one throws
		// before anything else happens.
		Intrinsics.checkNotNullParameter(sourceA, "$this_combineWith");
		Intrinsics.checkNotNullParameter(sourceB, "$liveData");
		Intrinsics.checkNotNullParameter(mediator, "$mediator");
		Intrinsics.checkNotNullParameter(combiner, "$combine");

		Object valueA = sourceA.d();
		Object valueB = sourceB.d();

		// A null from either source skips the update, leaving the mediator as it was.
		if (valueA != null && valueB != null) {

			mediator.k(combiner.n0(valueA, valueB));
		}
	}

	public CombineLiveDataObserverCopy(LiveData sourceA, LiveData sourceB, MediatorLiveData mediator, p_2 combiner) {
		this.sourceA = sourceA;
		this.sourceB = sourceB;
		this.mediator = mediator;
		this.combiner = combiner;
	}

}
