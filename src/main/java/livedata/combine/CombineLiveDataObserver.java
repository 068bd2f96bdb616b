/*
 * Recomputes a combined value whenever either of two LiveData sources changes. The value passed in
 * is ignored, the current values of both sources are read, and the combiner's result is set on the
 * mediator only when both are non-null.
 */
package livedata.combine;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function2;

public final class CombineLiveDataObserver implements Observer {
	public final LiveData sourceA;
	public final LiveData sourceB;
	public final MediatorLiveData mediator;
	public final Function2 combiner;

	@Override
	public final void onChanged(Object unused) {

		LiveData sourceA = this.sourceA;
		LiveData sourceB = this.sourceB;
		MutableLiveData mediator = this.mediator;
		Function2 combiner = this.combiner;

		Object valueA = sourceA.getValue();
		Object valueB = sourceB.getValue();

		// Until both sources hold a value, the mediator keeps its previous value; for example, if
		// only sourceA has a value, nothing is set.
		if (valueA != null && valueB != null) {

			mediator.setValue(combiner.invoke(valueA, valueB));
		}
	}

	public CombineLiveDataObserver(LiveData sourceA, LiveData sourceB, MediatorLiveData mediator, Function2 combiner) {
		this.sourceA = sourceA;
		this.sourceB = sourceB;
		this.mediator = mediator;
		this.combiner = combiner;
	}

}
