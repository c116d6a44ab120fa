/*
 * Resource summary for every holding: each entry has its id, type, number, free population, riot
 * flag and per-resource stats. Wood, Stone and Iron are identical holders, and each implements
 * ResourceStats by returning its own fields and a fixed name, so code can handle all three through
 * one interface.
 */
package org.pelrirel.android.v6.mvc.entity.resources;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ResourcesAllProvincesEntity extends BaseEntity {

	private static final long serialVersionUID = 5469830041910550618L;

	public HoldingsItem[] holdings;

	public static class HoldingsItem implements Serializable {

		private static final long serialVersionUID = -1586396884703335157L;

		public int id;
		public Resources resources;
		public int type;
		public int number;
		public int freePopulation;
		public boolean isInRiot;

		public static class Resources implements Serializable {

			private static final long serialVersionUID = 6193178355704693668L;

			public Wood wood;
			public Stone stone;
			public Iron iron;

			public static class Wood implements Serializable, ResourceStats {

				private static final long serialVersionUID = 2269291217446301925L;

				public int capacity;
				public int workerCount;
				/**
				 * incomeModifier is not part of ResourceStats, so code that uses the interface
				 * cannot read it without casting to the concrete type.
				 */
				public int incomeModifier;

				@Override
				public final int getCapacity() {
					return capacity;
				}

				@Override
				public final int getWorkerCount() {
					return workerCount;
				}

				@Override
				public final String getResourceName() {
					// The name is a literal, not a field, so it is not serialized and is the same
					// for every instance; the same holds for stone and iron.
					return "wood";
				}
			}

			public static class Stone implements Serializable, ResourceStats {

				private static final long serialVersionUID = -1699001747335343474L;

				public int capacity;
				public int workerCount;
				public int incomeModifier;

				@Override
				public final int getCapacity() {
					return capacity;
				}

				@Override
				public final int getWorkerCount() {
					return workerCount;
				}

				@Override
				public final String getResourceName() {
					return "stone";
				}
			}

			public static class Iron implements Serializable, ResourceStats {

				private static final long serialVersionUID = 3472925005118776420L;

				public int capacity;
				public int workerCount;
				public int incomeModifier;


				@Override
				public final int getCapacity() {
					return capacity;
				}

				@Override
				public final int getWorkerCount() {
					return workerCount;
				}

				@Override
				public final String getResourceName() {
					return "iron";
				}
			}
		}

		
	}
}
