/*
 * Access contract for CustomTuning rows: read all or by instrument, insert many, delete one.
 */
package com.beldelio.guitartuner.model.room;

import java.util.List;

public interface CustomTuningDao {
    List<CustomTuning> getAll();

    List<CustomTuning> getAllByInstrument(String instrument);

    void insertAll(CustomTuning... customTuning);

    void delete(CustomTuning customTuning);
}
