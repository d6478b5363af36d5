/*
 * Base for services built on one JPA repository: save hands the entity straight to it, and
 * subclasses may call resolveFields to turn null String fields into empty strings.
 */
package com.ap.greenpole.usermodule.service;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.util.ReflectionUtils;

public abstract class BaseRepoService<T> {

    private final JpaRepository<T, ?> repository;

    protected BaseRepoService(JpaRepository<T, ?> repository) {
        this.repository = repository;
    }

    public T save(T entity) {
        return repository.save(entity);
    }

    protected void resolveFields(T entity) {
        // doWithFields also visits private and inherited fields, and the filter limits the change
        // to String-typed ones, so null numbers or ids stay null and only this object changes.
        ReflectionUtils.doWithFields(entity.getClass(), field -> {
            ReflectionUtils.makeAccessible(field);
            if (field.get(entity) == null) {
                field.set(entity, "");
            }
        }, field -> field.getType() == String.class);
    }
}
