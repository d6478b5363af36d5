/*
 * Spring Data repository for Registrar rows, adding a query that returns the registrar with the
 * lowest id, or empty when the table has none.
 */
package com.ap.greenpole.usermodule.repository;

import com.ap.greenpole.usermodule.model.Registrar;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface RegistrarRepository extends JpaRepository<Registrar, Long> {

    @Query("select r from Registrar r order by r.id limit 1")
    Optional<Registrar> findFirstRegistrar();
}
