/*
 * Supplies the single registrar record and keeps its logo in blob storage. Both getters read the
 * first registrar and, when there is none, save and return a default one; only getByRegistrar runs
 * resolveFields, and only on a record that already existed. updateLogo uploads the logo under
 * "registrar_logo" and stores the returned URI on the entity.
 */
package com.ap.greenpole.usermodule.service;

import com.ap.greenpole.usermodule.model.Registrar;
import com.ap.greenpole.usermodule.repository.RegistrarRepository;
import com.microsoft.azure.storage.StorageException;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class RegistrarService extends BaseRepoService<Registrar> {

    /**
     * The same repository bean is also handed to the base class through the constructor.
     */
    @Autowired
    RegistrarRepository repository;
    
    @Autowired
    BlobStorageService blobStorageService;

    @Autowired
    public RegistrarService(RegistrarRepository repository) {
        super(repository);
    }
    
   
    public Optional<Registrar> getByRegistrar(){    
        Optional<Registrar> result = repository.findFirstRegistrar();
        // With no stored registrar, a default is built and persisted, so the first call on an
        // empty table creates the row.
        if(!result.isPresent()){
            Registrar registrar = new Registrar();
            registrar.setName("Unnamed Registrar");
            registrar.setCountry("Nigeria");
            registrar.setAddress("");
            registrar.setCurrency("NGN");
            registrar.setEmail("support@registrar.example");
            registrar.setPhone("000000");
            // The newly saved default is returned without resolveFields, unlike an existing
            // record.
            return Optional.ofNullable(save(registrar));
        }
        result.ifPresent(this::resolveFields);
        
        return result;
    }
    
    // Same as getByRegistrar, but returns the stored registrar without resolving its fields
    public Optional<Registrar> getByRegistrar2(){    
        Optional<Registrar> result = repository.findFirstRegistrar();
        // These defaults repeat those in getByRegistrar, so a change to one must be made in both.
        if(!result.isPresent()){
            Registrar registrar = new Registrar();
            registrar.setName("Unnamed Registrar");
            registrar.setCountry("Nigeria");
            registrar.setAddress("");
            registrar.setCurrency("NGN");
            registrar.setEmail("support@registrar.example");
            registrar.setPhone("000000");
            return Optional.ofNullable(save(registrar));
        } 
        return result;
    }
    
    /**
     * The upload runs before the save, so a failed upload leaves the entity unchanged; the earlier
     * logo blob is not removed here.
     */
    public Registrar updateLogo(Registrar existing, MultipartFile logo) throws IOException, URISyntaxException, StorageException{
        existing.setLogoLocation(blobStorageService.uploadPicture("registrar_logo", logo));
        // saveAndFlush writes the new logo location to the database at once rather than at the end
        // of the transaction.
        return repository.saveAndFlush(existing);
    }
    
}
