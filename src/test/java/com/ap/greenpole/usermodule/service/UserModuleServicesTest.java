/*
 * Integration tests that start the full Spring context on an in-memory H2 database and exercise
 * the registrar service and the blob upload service. Each test starts from an empty registrar
 * table, so the service has to create a default registrar on first read, and the upload tests read
 * stored bytes back through the returned public URL.
 */
package com.ap.greenpole.usermodule.service;

import static org.junit.jupiter.api.Assertions.*;

import com.ap.greenpole.usermodule.model.Registrar;
import com.ap.greenpole.usermodule.repository.RegistrarRepository;

import java.io.ByteArrayInputStream;
import java.net.URL;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockMultipartFile;

@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:greenpole")
class UserModuleServicesTest {

    @Autowired
    RegistrarService registrarService;

    @Autowired
    BlobStorageService blobStorageService;

    @Autowired
    RegistrarRepository repository;

    @BeforeEach
    void emptyTable() {
        // Clearing the table before every test makes the default-registrar case reproducible.
        repository.deleteAll();
    }

    @Test
    void storesTheDefaultRegistrarOnce() {
        // The table is empty here, so this first read creates the default registrar.
        Registrar first = registrarService.getByRegistrar().get();
        assertEquals("Unnamed Registrar", first.getName());
        assertEquals(first.getId(), registrarService.getByRegistrar().get().getId());
        assertEquals(first.getId(), registrarService.getByRegistrar2().get().getId());
        // Two more reads through both getters return the same id and leave exactly one row, so no
        // duplicate default is created.
        assertEquals(1, repository.count());
    }

    @Test
    void onlyGetByRegistrarResolvesUnsetFields() {
        Registrar registrar = new Registrar();
        registrar.setName("Named");
        repository.save(registrar);
        // Only the email is unset here: getByRegistrar hands it back as an empty string, while
        // getByRegistrar2 returns the stored null.
        assertEquals("", registrarService.getByRegistrar().get().getEmail());
        assertNull(registrarService.getByRegistrar2().get().getEmail());
    }

    @Test
    void updateLogoSavesTheUploadedFileUrl() throws Exception {
        Registrar registrar = registrarService.getByRegistrar2().get();
        registrarService.updateLogo(registrar, new MockMultipartFile("logo", "logo.jpg", null, new byte[] {1, 2}));
        String url = registrarService.getByRegistrar2().get().getLogoLocation();
        // The stored name is registrar_logo/, a 36-character lowercase hex-and-dash id, then the
        // upload's own .jpg extension.
        assertTrue(url.matches(".*/registrar_logo/[-0-9a-f]{36}\\.jpg"));
        assertArrayEquals(new byte[] {1, 2}, new URL(url).openStream().readAllBytes());
        // A file named just "logo" has no extension, so the stored name falls back to .png.
        registrar = registrarService.updateLogo(registrar, new MockMultipartFile("logo", "logo", null, new byte[] {3}));
        assertTrue(registrar.getLogoLocation().endsWith(".png"));
    }

    @Test
    void uploadPictureStoresAStreamUnderPathAndFileName() throws Exception {
        String url = blobStorageService.uploadPicture("pictures", "a.png", new ByteArrayInputStream(new byte[] {4, 5}));
        // Unlike the logo upload, the given path and file name are used unchanged.
        assertTrue(url.endsWith("/pictures/a.png"));
        assertArrayEquals(new byte[] {4, 5}, new URL(url).openStream().readAllBytes());
    }
}
