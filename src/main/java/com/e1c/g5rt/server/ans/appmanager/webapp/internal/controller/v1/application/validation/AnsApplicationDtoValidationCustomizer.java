/*
 * Registers validators with the shared ValidationConfig, keyed by DTO type and operation name. For
 * AnsCreateApplicationRequestDto under "create", the publication URI and the database connection
 * parameters are checked. For AnsServiceUrlHolder under "change", the service URL must not be
 * blank.
 */
package com.e1c.g5rt.server.ans.appmanager.webapp.internal.controller.v1.application.validation;

import com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application.AnsCreateApplicationRequestDto;
import com.e1c.g5rt.server.ans.appmanager.webapp.internal.dto.v1.application.AnsServiceUrlHolder;
import com.e1c.g5rt.server.appmanager.webapp.common.dto.v1.application.validation.PublicationUriValidator;
import com.e1c.g5rt.server.validation.config.ValidationConfig;
import com.e1c.g5rt.server.validation.config.ValidationCustomizer;
import com.e1c.g5rt.server.validation.spi.Validators;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * Кастомизация валидации АН для валидации dto.
 *
 */
@Component("AppManager.AnsApplicationDtoValidationCustomizer.v1")
public class AnsApplicationDtoValidationCustomizer
  implements ValidationCustomizer
{
  @Override
  public void customizeValidation(ApplicationContext applicationContext, final ValidationConfig config) {
    // PropertySupplierValidator extracts the connection parameters and runs its base class's
    // connection-parameter checks on them.
    config.forType(AnsCreateApplicationRequestDto.class)
      .forOperation("create")
      .addValidator(new PublicationUriValidator(AnsCreateApplicationRequestDto::getPublicationUri))
      .addValidator(new PropertySupplierValidator<>(AnsCreateApplicationRequestDto::getDbConnectionParams));

    // Keyed to "change", the same name that ApplicationV8UrlChangeController passes to validate.
    // The error text comes from IMessageList.
    config.forType(AnsServiceUrlHolder.class)
      .forOperation("change")
      .addValidator(Validators.notBlank(AnsServiceUrlHolder::getServiceUrl, IMessageList.Messages::v8UrlCantBeBlank));
  }
}
