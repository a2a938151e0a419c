package com.e1c.g5rt.server.ans.appmanager.webapp.internal.controller.v1.application.validation;

import com.e1c.annotations.Nonnull;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application.DbConnectionParamsDto;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application.validation.AbstractDbConnectionParamsValidator;
import com.e1c.g5rt.server.validation.api.ValidationContext;
import com.e1c.g5rt.server.validation.api.ValidationError;
import com.google.common.base.Preconditions;

import java.util.Optional;
import java.util.function.Function;

/**
 * Валидатор, который осуществляет проверку объекта {@link DbConnectionParamsDto}, полученного при помощи {@link #propertySupplier}.
 *
 * @param <T> тип валидируемого объекта
 */
public class PropertySupplierValidator<T>
  extends AbstractDbConnectionParamsValidator<T> {

  /**
   * This function extracts the parameters to check from the validated object. It is applied once
   * per validate call.
   */
  private final Function<T, DbConnectionParamsDto> propertySupplier;

  /**
   * Конструктор.
   *
   * @param propertySupplier поставщик значения свойства, над которым происходит операция валидации.
   * Не может быть null.
   */
  public PropertySupplierValidator(Function<T, DbConnectionParamsDto> propertySupplier) {
    super(false);
    // This fails at construction with IllegalArgumentException, so a missing supplier is caught
    // when validators are registered, not during validation.
    Preconditions.checkArgument(propertySupplier != null, "propertySupplier must not be null");
    this.propertySupplier = propertySupplier;
  }

  @Nonnull
  @Override
  public Optional<ValidationError> validate(ValidationContext<T> context) {
    // The extracted value, including null, is handed unchanged to the base class check.
    final DbConnectionParamsDto property = propertySupplier.apply(context.getTarget());
    return validateDbConnectionParams(property);
  }

}
